/*
 * Robolectric tests that feed LocalFluwxWxEntryActivity WeChat-style intents built by wx, then
 * check whether it finishes, logs to the Fluwx stub, or relaunches the app's FlutterActivity.
 */
package com.ZalneBex.unofficial

import android.content.Intent
import android.os.Bundle
import com.jarvan.fluwx.handlers.WXAPiHandler
import com.tencent.mm.opensdk.channel.MMessageActV2.*
import com.tencent.mm.opensdk.modelmsg.*
import com.tencent.mm.opensdk.openapi.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class LocalFluwxWxEntryActivityTest {
    val app = RuntimeEnvironment.getApplication()
    // A getter, so each read pops the next started activity's intent; wx and appOpened each
    // consume one.
    val started get() = Shadows.shadowOf(app).nextStartedActivity
    init { WXAPiHandler.wxApi = WXAPIFactory.createWXAPI(app, "wx1") }

    // The .let drops send's result and returns the intent that send started, plus the token extra.
    fun wx(fill: (Bundle) -> Unit) = send(app, Args().apply { targetPkgName = app.packageName; bundle = Bundle().also(fill); launchMode = 1 })
        .let { started.putExtra("wx_token_key", "com.tencent.mm.openapi.token") }
    fun open(fill: (Bundle) -> Unit = SendAuth.Resp()::toBundle) = Robolectric.buildActivity(LocalFluwxWxEntryActivity::class.java, wx(fill)).create()
    fun appOpened() = assertEquals("${app.packageName}.FlutterActivity ${Intent.FLAG_ACTIVITY_REORDER_TO_FRONT}", started.run { "$action $flags" })

    @Test fun onlySignInAnswersGoToFluwx() {
        assertFalse(open(SendMessageToWX.Resp()::toBundle).get().isFinishing)
        assertTrue(open().get().isFinishing)
        // Type 1 (SendAuth) with errCode 0, the default of a fresh Resp.
        assertEquals("1 0", org.robolectric.shadows.ShadowLog.getLogsForTag("Fluwx")[0].msg)
    }

    @Test fun showMessageOrFailureOpensApp() {
        open().newIntent(wx(ShowMessageFromWX.Req().apply { message = WXMediaMessage() }::toBundle))
        appOpened()
        // Only handleIntent throws; every test instance's init installs a fresh API.
        WXAPiHandler.run { wxApi = object : IWXAPI by wxApi!! { override fun handleIntent(i: Intent, h: IWXAPIEventHandler) = error("") } }
        assertTrue(open().get().isFinishing)
        appOpened()
    }
}
