/*
 * Backs the screen laid out by frag_mine. When the view is set up it fills a header with the
 * stored user's photo, name, login name and integral, shows the app version, and shows iv_new when
 * a cached update check says an update exists. Every onResume sends a user-info request and
 * redraws the header from the reply, so the header is first drawn from the stored user and then
 * refreshed from the server. Most click handlers open another activity; the version row instead
 * shows a wait dialog and checks for an update, and the exit row clears the stored user and
 * returns to login.
 */
package com.alvatia.leannet.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.leannet.R;
import com.alvatia.leannet.app.App;
import com.alvatia.leannet.app.AppManager;
import com.alvatia.leannet.model.UpdataEntity;
import com.alvatia.leannet.model.UserEntity;
import com.alvatia.leannet.ui.AboutUsActivity;
import com.alvatia.leannet.ui.LoginActivity;
import com.alvatia.leannet.ui.MineCollectionActivity;
import com.alvatia.leannet.ui.MineCustomActivity;
import com.alvatia.leannet.ui.MineIntegralActivity;
import com.alvatia.leannet.ui.MineYSDUCollectionActivity;
import com.alvatia.leannet.ui.PeriodicalActivity;
import com.alvatia.leannet.ui.PersonInfoActivity;
import com.alvatia.leannet.ui.QuestionnaireActivity;
import com.alvatia.leannet.ui.base.BaseFragment;
import com.alvatia.leannet.ui.view.CircleImageView;
import com.alvatia.leannet.util.AppUtils;
import com.alvatia.leannet.util.DialogFactory;
import com.alvatia.leannet.util.UpdataDialog;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：个人中心
 */
public class MineFragment extends BaseFragment {

    @Bind(R.id.title_left_content) LinearLayout title_left_content;
    @Bind(R.id.title_title) TextView title_title;

    @Bind(R.id.iv_icon) CircleImageView iv_icon;
    @Bind(R.id.tv_name) TextView tv_name;
    @Bind(R.id.tv_zhanghao) TextView tv_zhanghao;
    @Bind(R.id.tv_jifen) TextView tv_jifen;
    @Bind(R.id.mine_collection) RelativeLayout mine_collection;
    @Bind(R.id.mine_jifen) RelativeLayout mine_jifen;

    @Bind(R.id.more_aboutus) RelativeLayout more_aboutus;
    @Bind(R.id.more_banben) RelativeLayout more_banben;
    @Bind(R.id.tv_banben) TextView tv_banben;

    @Bind(R.id.iv_new) ImageView iv_new;
    /**
     * Read once in initWidget and sent by getUpgrade, so the version check relies on initWidget
     * having run first.
     */
    String version;
    /**
     * Set by banbenClick just before getUpgrade queues its request; both the response and the
     * error callback dismiss it, so it must be set before the request goes out.
     */
    AlertDialog dialog;

    @OnClick(R.id.mine_guize)
    public void guizeClick(){
        // Opens PeriodicalActivity through jump with 4, while bookCollectionClick opens the same
        // activity with a type extra of 5.
        jump(PeriodicalActivity.class,4);
    }
    @OnClick(R.id.more_dingzhi)
    public void dingzhiClick(){
        jump(MineCustomActivity.class);
    }
    @OnClick(R.id.title_right_content)
    public void rightClick(){
        jump(PersonInfoActivity.class);
    }
    @OnClick(R.id.more_aboutus)
    public void aboutUsClick(){
        jump(AboutUsActivity.class);
    }
    @OnClick(R.id.mine_diaocha)
    public void diaochaClick(){
        jump(QuestionnaireActivity.class);
    }
    @OnClick(R.id.mine_book_collection)
    public void bookCollectionClick(){
        Intent intent = new Intent(getActivity(), PeriodicalActivity.class);
        intent.putExtra("type", 5);
        startActivity(intent);
    }
    @OnClick(R.id.mine_collection)
    public void collectionClick(){
        Intent intent = new Intent(getActivity(), MineCollectionActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.mine_duwu_collection)
    public void BookcollectionClick(){
        jump(MineYSDUCollectionActivity.class);
    }
    @OnClick(R.id.more_banben)
    public void banbenClick(){
        dialog = DialogFactory.showWaitDailog(getActivity(), "请稍等");
        getUpgrade();
    }
    @OnClick(R.id.tv_exit)
    public void exitClick(){
        // The stored user is cleared first, so nothing read from mUser afterwards sees the old
        // account; then LoginActivity is opened and AppManager is asked to finish the other
        // activities, with LoginActivity passed as the one to keep.
        mUser.clearUser();
        jump(LoginActivity.class);
        AppManager.getAppManager().finishOthersActivity(LoginActivity.class);
    }


    @OnClick(R.id.mine_jifen)
    public void jifenClick(){
        jump(MineIntegralActivity.class);
    }

    @Override
    public int getViewId() {
        return R.layout.frag_mine;
    }

    @Override
    public void initWidget(View parent) {
        // Runs before any @Bind field is used below.
        findView(parent);
        title_title.setText("个人中心");
        title_left_content.setVisibility(View.GONE);

        version = AppUtils.getVersion(getActivity());
        tv_banben.setText("(当前版本"+version+")");

        // Reads the update result cached in App by an earlier check, so the badge needs no request
        // here; with no cached result the badge stays hidden.
        if(App.getInstance().getUpdataEntity()!=null && App.getInstance().getUpdataEntity().getBody().isUpdate()){
            iv_new.setVisibility(View.VISIBLE);
        }else{
            iv_new.setVisibility(View.GONE);
        }
        // Draws the header from the stored user right away; onResume then sends initData to
        // refresh it from the server.
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, not only the first, so each return sends a fresh
        // user-info request.
        initData();
    }

    /**
     * 获取版本信息
     */
    private void getUpgrade(){
        Map<String,String> map = new HashMap<>();
        map.put("currentVersion", version);
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.checkAppVersion, getActivity(),
                map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                UpdataEntity updataEntity = JSON.parseObject(jsonObject.toString(), UpdataEntity.class);
                // The wait dialog is dismissed before the code check, so a reply with any code
                // other than 200 closes it and shows nothing else.
                dialog.dismiss();
                if(updataEntity.getCode()==200){
                    // A 200 reply is cached in App, which is where initWidget reads the iv_new
                    // badge state the next time the view is built.
                    App.getInstance().setUpdataEntity(updataEntity);
                    if(updataEntity.getBody().isUpdate()){
                        UpdataDialog.showUpdataDialog(getActivity());
                    }else{
                        //最新版本不需要更新
                        UpdataDialog.showNewDialog(getActivity());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                toast("网络连接失败！");
            }
        },false);
        queue.add(jsonObj);
    }

    private void setData(){
        // Without a stored user the header keeps whatever the layout shows.
        if(mUser.getUser()==null){
            return;
        }
        // Picasso loads the photo scaled to 200 by 200 pixels, showing tou_xiang_white while
        // loading and if the load fails; with no path the image view is left as it is.
        if(mUser.getUser().getPhotoPath()!=null && !TextUtils.isEmpty(mUser.getUser().getPhotoPath())){
            Picasso.with(getActivity()).load(mUser.getUser().getPhotoPath()).resize(200,200)
                    .placeholder(R.drawable.tou_xiang_white).error(R.drawable.tou_xiang_white).into(iv_icon);
        }
        tv_name.setText(mUser.getUser().getName());
        tv_zhanghao.setText(mUser.getUser().getLoginName());
        // Joining with an empty string turns the value into text, e.g. 35 becomes "35"; if the
        // value is an int, passing it straight to setText would look it up as a string resource
        // id.
        tv_jifen.setText(""+mUser.getUser().getUserIntegralall());
    }

    /**
     * Without a stored user, the request is sent with an empty map and no userId. A 200 reply
     * replaces the stored user through updateUser and then redraws the header, but only while a
     * user is stored: a reply that comes after a logout changes nothing.
     */
    private void initData(){
        Map<String,String> map = new HashMap<>();
        if(mUser.getUser()!=null){
            // userId is sent as a string, e.g. a user id of 12 becomes "12".
            map.put("userId", mUser.getUser().getUserId() + "");
        }
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST,
                "user/userInfo.do", getActivity(), map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                UserEntity userEntity = JSON.parseObject(jsonObject.toString(), UserEntity.class);
                if(userEntity.getCode()==200 && mUser.getUser()!=null){
                    mUser.updateUser(userEntity);
                    setData();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                toast("网络连接失败！");
            }
        },false);
        queue.add(jsonObj);
    }

}
