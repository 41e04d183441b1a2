// Stand-in for AndroidAutoSize's marker.
package me.jessyan.autosize.internal

interface CancelAdapt
