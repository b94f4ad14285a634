/*
 * Shows the app's about and settings screen: the fragment inflates its layout, lets ButterKnife
 * bind its annotated fields and click targets, then wires the remaining rows to itself in init.
 * Clicks arrive by two paths: rows registered in init go to onClick, while rows bound by
 * AboutFragment_ViewBinding go to onViewClicked, and both hand off to other screens, dialogs or
 * the clipboard. Each onResume calls refresh, which rewrites the version text and recomputes which
 * payment-related rows are visible from channel meta-data, remote switches and payment state. The
 * binding made in onCreateView is released in onDestroyView.
 */
package com.xh.ww;

import android.annotation.SuppressLint;
import android.app.ui.FeedbackUIV2;
import android.app.ui.PermissionTransferUI;
import android.app.ui.WebHtmlActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.quaretec.vbsq.R;
import com.quaretec.vbsq.Rs2BsqActivity;
import com.quaretec.vbsq.vo.AppConfigVO;
import com.ls.vv.RingListUI;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.patch.oldmanmodel.OldManModeActivity;
import com.xvx.sdk.payment.UserDestroyActivity;
import com.xvx.sdk.payment.utils.PayUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.util.List;

import caldara.app.applist.AppListAdapter;
import caldara.app.applist.MetaDataUtils;
import caldara.app.applist.AppDataCache;
import caldara.app.applist.PermissionHelper;
import caldara.app.applist.RingListHelper;
import caldara.app.applist.RingCachePaths;
import caldara.app.applist.StringUtils;

/**
 * 关于页
 */
public class AboutFragment extends BaseFragmentV4 implements View.OnClickListener {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the generated
     * unbind throws if called twice, so there is one unbind per created view.
     */
    Unbinder unbinder;
    /**
     * Looked up by hand in init rather than bound; it first shows the name plus version, then
     * refresh replaces that with the version alone.
     */
    private TextView tv_version;
    @BindView(R.id.item_goto_bsq)
    RelativeLayout itemGotoBSQ;
    @BindView(R.id.item_vip)
    RelativeLayout itemVip;
    @BindView(R.id.item_logoff)
    RelativeLayout itemLogoff;
    @BindView(R.id.item_kf_qq)
    RelativeLayout item_kf_qq;
    @BindView(R.id.tv_app_filings)
    TextView tv_app_filings;

    /**
     * Passed as the default to StringUtils.getOrDefault when the support contact number is copied
     * in onClick.
     */
    String defQQ = "100000000";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about_rs, container, false);
        // Binding must come before init, because init sets a click listener on tv_app_filings,
        // which only the binding assigns; swapping the two would dereference null.
        unbinder = ButterKnife.bind(this, v);
        init(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so row visibility reflects the payment state at
        // that moment, not only at creation.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the fields and listeners set by the binding so the destroyed view is no longer
        // referenced through the fragment.
        unbinder.unbind();
    }

    @SuppressLint("SetTextI18n")
    private void init(View v) {
        // Rows registered here are routed to onClick, while the rows bound by ButterKnife use
        // onViewClicked, so a new row belongs in one of the two places, not both.
        v.findViewById(R.id.item_feed_back).setOnClickListener(this);
        v.findViewById(R.id.item_privacy_policy).setOnClickListener(this);
        v.findViewById(R.id.item_agreement_title).setOnClickListener(this);
        v.findViewById(R.id.item_update).setOnClickListener(this);
        v.findViewById(R.id.item_about).setOnClickListener(this);
        v.findViewById(R.id.item_kf_qq).setOnClickListener(this);
        v.findViewById(R.id.item_exit).setOnClickListener(this);
        v.findViewById(R.id.item_setting).setOnClickListener(this);
        v.findViewById(R.id.item_download).setOnClickListener(this);
        tv_version = v.findViewById(R.id.tv_version);
        // For an app name A and version 1.2 this gives the two lines "A" and "V1.2"; the next
        // refresh overwrites it with "1.2" alone.
        tv_version.setText(getString(R.string.app_name) + "\nV" + MetaDataUtils.getVersionName(getActivity()));

        tv_version.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BaseUtils.onVersionLongClick(getActivity());
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        tv_app_filings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string resource is passed together with a fallback address, and the result
                // is opened with a generic VIEW intent so any app that handles the link can show
                // it.
                String url = StringUtils.getOrDefault(getString(R.string.app_filings_url), "https://beian.miit.gov.cn");
                BaseUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    public void refresh() {
        // Each step sits in its own try block, so one failing lookup does not stop the later
        // visibility updates.
        try {
            // 设置版本号
            tv_version.setText(MetaDataUtils.getVersionName(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the channel whose meta-data value matches this literal, the VIP and logoff rows
        // follow the remote C6 switch; on every other channel they are shown only after a payment.
        if (StringUtils.equals("huawei", MetaDataUtils.getMetaData(getActivity(), "UMENG_CHANNEL"))) {
            try {
                itemVip.setVisibility(AdSwitchUtils.Sws.C6.flag ? View.VISIBLE : View.GONE);
                itemLogoff.setVisibility(AdSwitchUtils.Sws.C6.flag ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                itemVip.setVisibility(OrderBeanV2.hasPay() ? View.VISIBLE : View.GONE); // 是否支付
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                itemLogoff.setVisibility(OrderBeanV2.hasPay() ? View.VISIBLE : View.GONE); // 是否支付
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The support contact row depends only on payment, whatever the channel.
            item_kf_qq.setVisibility(OrderBeanV2.hasPay() ? View.VISIBLE : View.GONE); // 是否支付
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This block runs last and sets the VIP and logoff rows again, so when it completes
            // its result overrides both branches above; those earlier settings stand only if this
            // block throws before reaching them. It is also the only place the goto row's
            // visibility is set.
            if (AppDataCache.isPayEnabledForChannel()) {
                itemGotoBSQ.setVisibility(View.VISIBLE);
                itemVip.setVisibility(View.VISIBLE);
                itemLogoff.setVisibility(View.VISIBLE);
            } else {
                itemGotoBSQ.setVisibility(View.GONE);
                itemVip.setVisibility(View.GONE);
                itemLogoff.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wired by AboutFragment_ViewBinding, not by init; each case opens another screen.
     */
    @OnClick({R.id.item_vip, R.id.item_logoff, R.id.item_personal_info_list_title, R.id.item_third_info_list_title, R.id.item_goto_bsq, R.id.item_care})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_vip:
                PayUtils.gotoPersonalDataUI(getActivity()); // 打开个人中心
                break;
            case R.id.item_logoff:
                UserDestroyActivity.start(getActivity()); // 账号注销
                break;
            case R.id.item_goto_bsq:
                BaseUtils.startActivity(Rs2BsqActivity.class);
                break;
            // The list URLs are read from AppConfigVO.getAppConfigByVIP on each click rather than
            // cached when the view is built.
            case R.id.item_personal_info_list_title:
                // 用户信息收集列表
                WebHtmlActivity.startWithUrl(getActivity(), true, getString(R.string.personal_info_list_title), AppConfigVO.getAppConfigByVIP().getUser_list_url());
                break;
            case R.id.item_third_info_list_title:
                WebHtmlActivity.startWithUrl(getActivity(), true, getString(R.string.third_info_list_title), AppConfigVO.getAppConfigByVIP().getThird_list_url());
                break;
            case R.id.item_care:
                BaseUtils.startActivity(OldManModeActivity.class);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_feed_back:
                FeedbackUIV2.start(getActivity(), "用户反馈");
                break;
            case R.id.item_kf_qq:
                // Copies the remote kf_qq value, or defQQ as the fallback, before the toast
                // confirms the copy.
                AppListAdapter.copyToClipboard(getActivity(), StringUtils.getOrDefault(AdSwitchUtils.Vs.kf_qq.value, defQQ), false);
                ToastUtils.showLong("QQ号已经复制成功，请到手机QQ添加好友咨询");
                break;
            case R.id.item_privacy_policy:
                WebHtmlActivity.start(getActivity(), getString(R.string.privacy_policy_title), getString(R.string.xmta_assets_html_file_name_privacy_policy));
                break;
            case R.id.item_agreement_title:
                WebHtmlActivity.start(getActivity(), getString(R.string.user_agreement_title), getString(R.string.xmta_assets_html_file_name_user_agreement));
                break;
            case R.id.item_update:
                BaseUtils.checkUpdate(getActivity(), true);
                break;
            case R.id.item_about:
                // Builds three lines, name, package and version, each ended by a newline.
                StringBuffer sb = new StringBuffer();
                sb.append("APP名称：").append(MetaDataUtils.getAppName(getActivity())).append("\n")
                        .append("APP包名：").append(getActivity().getPackageName()).append("\n")
                        .append("APP版本：").append(MetaDataUtils.getVersionName(getActivity())).append("\n");
                // The single button has a null listener, so pressing it only dismisses the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle("关于我们")
                        .setMessage(sb.toString())
                        .setNegativeButton("确定", null)
                        .show();
                break;
            case R.id.item_exit:
                BaseUtils.exitApp(getActivity());
                break;
            case R.id.item_setting:
                RingListHelper.openSettings(getActivity());
                break;
            case R.id.item_download:
                // Requests all-files storage access through an explanation screen; only onGranted
                // is overridden here, and it is the only route to the downloaded list from this
                // row.
                PermissionTransferUI.start(getActivity(), new PermissionTransferUI.PtVO()
                                .setTitle("已下载")
                                .setImgLogoID(R.drawable.icon_download)
                                .setContent("\n\n\n\n缺少存储权限，查看已下载铃声功能暂不可使用~\n\n\n\n")
                                .setAskMsgTemplate("温馨提醒：查看已下载铃声功能需要存储权限用于读取本地缓存的铃声，然后进行加载铃声列表，因此需要您授权${per_list}哦~")
                                .setCancel("返回")
                                .setOk("启用")
                        , new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}
                        , new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted(List<String> grantedPermissions) {
                                // 权限允许后打开已下载列表
                                gotoDownloadedUI(getActivity());
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 去已下载
     */
    public void gotoDownloadedUI(Context ctx) {
        String title = "下载管理";
        String path = RingCachePaths.getDownloadDir(ctx).getAbsolutePath();
        // If the download directory were /x/dl, type_key would be 下载管理##/x/dl, the title and path
        // joined by "##".
        String typeKey = title + "##" + path;
        Intent intent = new Intent(ctx, RingListUI.class);
        intent.putExtra("type_key", typeKey);
        intent.putExtra("menu_key", 100);
        BaseUtils.startActivity(intent);
    }

}
