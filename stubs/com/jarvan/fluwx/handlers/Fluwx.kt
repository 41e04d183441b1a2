// Stand-in for the fluwx plugin: holds the app's IWXAPI, logs each answer.
package com.jarvan.fluwx.handlers

import com.tencent.mm.opensdk.modelbase.BaseResp

object WXAPiHandler {
    var wxApi: com.tencent.mm.opensdk.openapi.IWXAPI? = null
}

object FluwxResponseHandler {
    fun handleResponse(resp: BaseResp) {
        // Only logs; real fluwx notifies Dart.
        android.util.Log.i("Fluwx", "${resp.type} ${resp.errCode}")
    }
}
