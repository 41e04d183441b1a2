/*
 * Routes incoming WeChat SDK intents. When the current intent carries command type 1, it goes to
 * the shared fluwx API handler with this activity as callback; other intents go only to the
 * ShareSDK parent. Responses are forwarded to FluwxResponseHandler, which closes the activity.
 * Type 4 requests and handler exceptions open the app's FlutterActivity action.
 */
package com.ZalneBex.unofficial

import android.content.Intent
import android.os.Bundle
import cn.sharesdk.wechat.utils.WechatHandlerActivity
import com.jarvan.fluwx.handlers.FluwxResponseHandler
import com.jarvan.fluwx.handlers.WXAPiHandler
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import me.jessyan.autosize.internal.CancelAdapt

class LocalFluwxWxEntryActivity: WechatHandlerActivity(), IWXAPIEventHandler, CancelAdapt {
    override fun onCreate(savedInstanceState: Bundle?) {
        // 仅处理 command type 为 1 的 intent，其余交给父类
        if (intent.getIntExtra("_wxapi_command_type", 0) != 1) {
            super.onCreate(savedInstanceState)
            return
        } else {
            try {
                // If wxApi is null, nothing is dispatched and neither onReq nor onResp is called.
                WXAPiHandler.wxApi?.handleIntent(intent, this)
            } catch (e: Exception) {
                e.printStackTrace()
                startSpecifiedActivity()
                finish()
            }
        }
        // The parent's onCreate still runs after the intent is handled, on both the success and
        // exception paths.
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        // 仅处理 command type 为 1 的 intent，其余交给父类
        if (this.intent.getIntExtra("_wxapi_command_type", 0) != 1) {
            super.onNewIntent(intent)
            return
        } else {
            setIntent(intent)
            try {
                WXAPiHandler.wxApi?.handleIntent(intent, this)
            } catch (e: Exception) {
                e.printStackTrace()
                startSpecifiedActivity()
                finish()
            }
        }
        super.onNewIntent(intent)
    }

    // 请求类型 4 时打开应用
    override fun onReq(baseReq: BaseReq) {
        if (baseReq.type == 4) {
            startSpecifiedActivity()
        }
    }

    override fun onResp(resp: BaseResp) {
        // The activity exists only to relay the result, so it closes right after forwarding it.
        FluwxResponseHandler.handleResponse(resp)
        finish()
    }

    private fun startSpecifiedActivity() {
        // The action is built from the package name, so package com.x gives
        // "com.x.FlutterActivity". REORDER_TO_FRONT brings an existing instance forward instead of
        // stacking a new one.
        val launchIntent = Intent("$packageName.FlutterActivity")
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(launchIntent)
        finish()
    }
}
