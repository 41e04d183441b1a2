// Stand-in for ShareSDK's WeChat handler.
package cn.sharesdk.wechat.utils

open class WechatHandlerActivity : android.app.Activity()
