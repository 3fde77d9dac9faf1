/*
 * Confirm button of the WeChat donation dialog. It opens TipActivity with a title, a hint text and
 * the payment-code drawable id as extras.
 */
package donatedialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.talrebex.ime.R;
import com.talrebex.ime.ime.OtherTools.Donate.DonateMainActivity;
import com.talrebex.ime.ime.OtherTools.Donate.TipActivity;

/**
 * 微信捐赠步骤对话框“确定”：打开微信收款码页。
 */
public class WeixinConfirmListener implements DialogInterface.OnClickListener {
    public final DonateMainActivity activity;

    public WeixinConfirmListener(DonateMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The donation screen's enabled flag gates the launch; while it is false the click starts
        // nothing.
        if (!activity.enabled) {
            return;
        }
        Intent intent = new Intent(activity, TipActivity.class);
        intent.putExtra("title", "微信捐赠");
        intent.putExtra("tip", "请扫码，或者截屏捐赠。");
        intent.putExtra("res", R.drawable.weixin_pay);
        activity.startActivity(intent);
    }
}
