/*
 * Loads one activity's details by id from the server, then lets the user apply for it and share
 * it. initView builds the three dialogs, registers this class as the callback of each, reads the
 * id and starts getData. The response is kept in entity, and on code 200 setDataView fills the
 * views and records activityInfoType, which gates btnClick. enroll posts name and mobile; after a
 * successful post, toShare swaps the BaoMingDialog for the share dialog, whose callbacks read
 * title, link, text and image from entity.
 */
package com.alvatia.leannet.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.ActivityEntity;
import com.alvatia.leannet.model.ActivityErrorEntity;
import com.alvatia.leannet.model.BaseEntity;
import com.alvatia.leannet.model.UserInfoCache;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.ui.dialog.ActivityDialog;
import com.alvatia.leannet.ui.dialog.BaoMingDialog;
import com.alvatia.leannet.ui.dialog.ShareDialog;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FindDetailActivity extends BaseActivity implements ActivityDialog.Dialogcallback, ShareDialog.Dialogcallback, BaoMingDialog.Dialogcallback {

    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_zhuangtai)
    TextView tv_zhuangtai;
    @Bind(R.id.ll_weibaoming)
    LinearLayout ll_weibaoming;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_zhuban)
    TextView tv_zhuban;
    @Bind(R.id.tv_btn)
    TextView tv_btn;


    /**
     * Created in initView; shown with the activity name after a successful enroll and closed again
     * by toShare.
     */
    BaoMingDialog dialog;
    ShareDialog mShareDialog;
    ActivityDialog mActivityDialog;

    /**
     * Read from the "OaId" extra, 0 when absent, and sent as activityId in both requests.
     */
    int activityId;
    /**
     * Copied from the activity's button value in setDataView. 1 enables btnClick and 2 to 4 only
     * pick a label; it stays 0 until data arrives, so the button does nothing before then.
     */
    int activityInfoType;
    /**
     * Null until getActivityInfo answers; its body is null unless the code is 200. The share dialog
     * opens only once it has one.
     */
    ActivityEntity entity;



    @OnClick(R.id.iv_share)
    public void shareClick() {
        // The share callbacks dereference entity's body without checks, so the dialog is not
        // opened until one exists.
        if (entity == null || entity.getBody() == null) return;
        mShareDialog.showDialog();
    }

    @OnClick(R.id.iv_back)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.tv_btn)
    public void btnClick() {
        // Only type 1 opens mActivityDialog; for example, type 4 leaves the button deselected with
        // its closed label, and a click is ignored.
        if(activityInfoType==1){
            mActivityDialog.showDialog();
        }
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activityf_find_detail);
        dialog = new BaoMingDialog(this);
        mShareDialog = new ShareDialog(this);
        mActivityDialog = new ActivityDialog(this);
        dialog.setDialogCallback(this);
        mShareDialog.setDialogCallback(this);
        mActivityDialog.setDialogCallback(this);

        activityId = getIntent().getIntExtra("OaId", 0);
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // userId is sent only when someone is logged in; a guest's request carries just
        // activityId.
        if (mUser.getUser() != null) {
            map.put("userId", mUser.getUser().getUserId() + "");
        }
        map.put("activityId", activityId + "");
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.getActivityInfo, FindDetailActivity.this, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Assigned before the code check; setDataView runs only for code 200, so on any
                // other code the views keep their layout defaults.
                entity = JSON.parseObject(jsonObject.toString(), ActivityEntity.class);
                if (entity.getCode() == 200) {
                    setDataView();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // JsonObjectRequest.dialog is a static shared field, so it is checked for null
                // before it is dismissed.
                if (JsonObjectRequest.dialog != null) {
                    JsonObjectRequest.dialog.dismiss();
                }
                toast("网络连接失败！");
            }
        }, true);
        queue.add(jsonObj);
    }

    private void setDataView() {
        ActivityEntity.BodyBean.ActivityBean bean = entity.getBody().getActivity();

        // A null or empty image path skips Picasso and leaves iv_bg as the layout draws it;
        // otherwise default_img shows while loading and on failure.
        if (!TextUtils.isEmpty(bean.getImgPath())) {
            Picasso.with(this).load(bean.getImgPath()).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(iv_bg);
        }
        tv_title.setText(bean.getOaName());
        tv_zhuangtai.setText(bean.getIsOverMessage());
        // The button value picks the label and selected state; only 1 sets selected, and 1 is also
        // the only value btnClick acts on. A value outside 1 to 4 leaves tv_btn's label and state
        // unchanged.
        activityInfoType=bean.getActivityInfoButton();
        if (activityInfoType==1) {
            tv_btn.setSelected(true);
            tv_btn.setText("我要报名");
        } else if (activityInfoType==2) {
            tv_btn.setSelected(false);
            tv_btn.setText("我已报名成功，等待参与");
        } else if (activityInfoType==3) {
            tv_btn.setSelected(false);
            tv_btn.setText("报名未开始");
        } else if (activityInfoType==4) {
            tv_btn.setSelected(false);
            tv_btn.setText("报名已截止");
        }
        // The description is HTML; LinkMovementMethod makes links in the rendered text respond to
        // taps.
        tv_content.setText(Html.fromHtml(bean.getOaDescStr()));
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_address.setText(bean.getActivityAdd());
        // Joined with a spaced dash, e.g. start S and end E give "S - E".
        tv_time.setText(bean.getStartDateStr() + " - " + bean.getEndDateStr());
        tv_zhuban.setText(bean.getOrgName());
    }

    /**
     * Called from the sign-up dialog. A guest is sent to the login screen instead.
     */
    @Override
    public void enroll(String name, String mobile) {
        if (mUser.getUser() == null) {
            jumpTo(LoginActivity.class);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInfoCache.init().getUser().getUserId() + "");
        map.put("activityId", activityId + "");
        map.put("userName", name);
        map.put("cellPhone", mobile);
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.applyActivity, FindDetailActivity.this, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                BaseEntity base = JSON.parseObject(jsonObject.toString(), BaseEntity.class);
                // Code 200 shows the BaoMingDialog with the activity name from entity and closes
                // mActivityDialog. Code 100 parses the same JSON again as ActivityErrorEntity and
                // toasts its message. Any other code does nothing.
                if (base.getCode() == 200) {

                    dialog.showDialog(entity.getBody().getActivity().getOaName());
                    mActivityDialog.dismissDialog();
                }else if(base.getCode() == 100){
                    ActivityErrorEntity entity = JSON.parseObject(jsonObject.toString(),ActivityErrorEntity.class);
                    toast(entity.getBody().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (JsonObjectRequest.dialog != null) {
                    JsonObjectRequest.dialog.dismiss();
                }
                toast("网络连接失败！");
            }
        }, true);
        queue.add(jsonObj);
    }

    /**
     * One listener shared by all four share methods; it reports completion, failure and cancel
     * with a toast.
     */
    PlatformActionListener paListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
            platform.getName();
            toast("分享成功");
        }

        @Override
        public void onError(Platform platform, int action, final Throwable t) {
            // The error is printed, and its toString becomes the toast text shown to the user.
            System.out.println("throwable----" + t);
            toast(t.toString());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            toast("取消分享");
        }
    };

    /**
     * Like the other share methods, this reads entity's body without checks and relies on
     * shareClick opening the dialog only once a body exists.
     */
    @Override
    public void weixinperson() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(entity.getBody().getActivity().getOaName());
        sp.setUrl(entity.getBody().getShareUrl());
        sp.setText(entity.getBody().getActivity().getOaDescNormal());
        sp.setImageUrl(entity.getBody().getActivity().getImgPath());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(paListener); // 设置分享事件回调
        weChat.share(sp);
    }

    @Override
    public void weixin() {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(entity.getBody().getActivity().getOaName());
        sp.setUrl(entity.getBody().getShareUrl());
        sp.setText(entity.getBody().getActivity().getOaDescNormal());
        sp.setImageUrl(entity.getBody().getActivity().getImgPath());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(paListener); // 设置分享事件回调
        wechatMoments.share(sp);
    }

    @Override
    public void sina() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // This platform gets no title or URL field; the activity name and share link are
        // concatenated directly into the text.
        sp.setText(entity.getBody().getActivity().getOaName() + entity.getBody().getShareUrl());
        sp.setImageUrl(entity.getBody().getActivity().getImgPath());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaWeibo.setPlatformActionListener(paListener); // 设置分享事件回调
        sinaWeibo.share(sp);

    }

    @Override
    public void qq() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(entity.getBody().getActivity().getOaName());
        // Here the link is attached to the title rather than set as a webpage URL, and no share
        // type is set.
        sp.setTitleUrl(entity.getBody().getShareUrl()); // 标题的超链接
        sp.setText(entity.getBody().getActivity().getOaDescNormal());
        sp.setImageUrl(entity.getBody().getActivity().getImgPath());
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(paListener); // 设置分享事件回调
        qq.share(sp);
    }

    @Override
    public void toShare() {
        // Closes the BaoMingDialog before opening the share dialog, so the two are not stacked.
        dialog.dismissDialog();
        mShareDialog.showDialog();
    }
}
