/*
 * Builds the home screen from two server lists: a carousel loaded once into adgallery and a news
 * list loaded into lv_home, both posted through the shared queue. Pulling sv_pull down reloads
 * only the news list. Carousel taps and news-row taps both pick a target screen from linkType (0
 * web page, 1 video album, 2 detail screen), while the tile row opens fixed sections. The scan
 * icon first checks camera and phone-state permissions and login, then opens the scanner for a
 * result. The result's identification and activityId are posted back, and the returned random
 * number is shown in a dialog.
 */
package com.alvatia.leannet.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alvatia.leannet.CustomDialog;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.CarouselEntity;
import com.alvatia.leannet.model.HomeEntity;
import com.alvatia.leannet.model.QrcodeEntity;
import com.alvatia.leannet.ui.FindDetailActivity;
import com.alvatia.leannet.ui.InformActivity;
import com.alvatia.leannet.ui.LoginActivity;
import com.alvatia.leannet.ui.NotifiWebActivity;
import com.alvatia.leannet.ui.PeriodicalActivity;
import com.alvatia.leannet.ui.Sao1SaoActivity;
import com.alvatia.leannet.ui.SearchActivity;
import com.alvatia.leannet.ui.VideoAlbumDetailActivity;
import com.alvatia.leannet.ui.VideoListActivity;
import com.alvatia.leannet.ui.adapter.HomeNotifiAdapter;
import com.alvatia.leannet.ui.base.BaseFragment;
import com.alvatia.leannet.ui.view.MyAdGallery;
import com.alvatia.leannet.util.ListUtils;
import com.alvatia.leannet.util.TimeUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Holder for the carousel's page indicator; setAd hands it to adgallery together with the two
     * circle drawables.
     */
    @Bind(R.id.ovalLayout)
    LinearLayout ovalLayout;
    /**
     * Passed to adgallery.start alongside the names array.
     */
    @Bind(R.id.tv_page)
    TextView tv_page;
    @Bind(R.id.adgallery)
    MyAdGallery adgallery;
    @Bind(R.id.linear_jzjy)
    LinearLayout linear_jzjy;
    @Bind(R.id.linear_wsp)
    LinearLayout linearWsp;
    @Bind(R.id.linear_ysdu)
    LinearLayout linearYsdu;
    @Bind(R.id.linear_dzs)
    LinearLayout linearDzs;
    @Bind(R.id.linear_dzqk)
    LinearLayout linearDzqk;
    @Bind(R.id.linear_jxjy)
    LinearLayout linear_jxjy;
    @Bind(R.id.ll_seach)
    LinearLayout ll_seach;
    @Bind(R.id.lv_home)
    ListView lv_home;
    @Bind(R.id.sv_pull)
    PullToRefreshScrollView sv_pull;
    @Bind(R.id.iv_shao)
    ImageView mIvShao;
    @Bind(R.id.tv_all)
    TextView mTvAll;

    /**
     * Kept after the carousel loads so the gallery click listener can map curIndex back to an
     * entry; image and name are parallel arrays built from it, where index i always matches
     * body.get(i).
     */
    List<CarouselEntity.BodyBean> body;
    String[] image = null;
    String[] name = null;
    /**
     * Current news rows, replaced on every successful load; onItemClick indexes it by row
     * position.
     */
    private List<HomeEntity.BodyBean> list;
    /**
     * Rebuilt with a fresh list on every successful load rather than updated in place.
     */
    private HomeNotifiAdapter mHomeNotifiAdapter = null;


    @OnClick(R.id.ll_seach)
    public void toSeach() {
        jump(SearchActivity.class);
    }


    @Override
    public int getViewId() {
        return R.layout.frag_home;
    }

    /**
     * Listeners are set up before the two requests start, so the refresh callbacks find sv_pull
     * already configured; both requests are asynchronous and may complete in either order.
     */
    @Override
    public void initWidget(View parent) {
        findView(parent);
        initListener();//初始化监听
        initData();
        initNewsData();
    }

    private void initListener() {
        // Only pull-from-start is enabled, so onPullUpToRefresh is never triggered and stays
        // empty.
        sv_pull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        sv_pull.setScrollingWhileRefreshingEnabled(false);
        sv_pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The labels are reset on each pull, and the last-updated label is stamped with
                // the time of that pull.
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + TimeUtil.getTime());
                // Only the news list is reloaded; the carousel keeps what it got at start.
                initNewsData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        lv_home.setOnItemClickListener(this);

    }

    private void initData() {
        // Posts with no parameters; only a response with code 200 changes the carousel, and any
        // other code is silently ignored.
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, "article/getArticleListForIndex.do", getActivity(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                CarouselEntity entity = JSON.parseObject(jsonObject.toString(), CarouselEntity.class);
                if (entity.getCode() == 200) {
                    body = entity.getBody();
                    // Arrays are sized to the body, so three entries fill image[0..2] and
                    // name[0..2] in the same order as body.
                    image = new String[body.size()];
                    name = new String[body.size()];
                    for (int i = 0; i < body.size(); i++) {
                        image[i] = body.get(i).getImgPathMax();
                        name[i] = body.get(i).getName();
                    }
                    setAd(image, name);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the carousel keeps whatever it showed before.
                toast("网络连接失败！");
            }
        }, false);
        queue.add(jsonObj);
    }


    /**
     * 最新新闻
     */
    private void initNewsData() {
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.getTopArticleList, getActivity(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Called first in both the success and error paths, so the pull header always
                // closes, even when the code is not 200.
                sv_pull.onRefreshComplete();
                HomeEntity entity = JSON.parseObject(jsonObject.toString(), HomeEntity.class);
                if (entity.getCode() == 200) {
                    list = entity.getBody();
                    mHomeNotifiAdapter = new HomeNotifiAdapter(getActivity(), list);
                    lv_home.setAdapter(mHomeNotifiAdapter);
                }
                // Runs whether or not the code was 200, so lv_home's height is recomputed for
                // whatever adapter it now holds.
                ListUtils.setListViewHeight(lv_home);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sv_pull.onRefreshComplete();
                toast("网络连接失败！");
            }
        }, false);
        queue.add(jsonObj);
    }

    /**
     * Maps each tile to a screen: tv_all, linear_jxjy and linear_jzjy open InformActivity with
     * partId 11, 12 and 13. linear_dzs, linear_dzqk and linear_ysdu pass 1, 2 and 3 to
     * PeriodicalActivity through jump, and linear_wsp opens VideoListActivity. The intent built up
     * front is used only by the InformActivity cases.
     */
    @OnClick({R.id.tv_all, R.id.linear_wsp, R.id.linear_jzjy, R.id.linear_dzs, R.id.linear_dzqk, R.id.linear_jxjy, R.id.linear_ysdu})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_all:
                intent.setClass(getActivity(), InformActivity.class);
                intent.putExtra("partId", 11);
                getActivity().startActivity(intent);
                break;
            case R.id.linear_wsp:
                jump(VideoListActivity.class);
                break;
            case R.id.linear_ysdu:
                jump(PeriodicalActivity.class, 3);
                break;
            case R.id.linear_jzjy:
                intent.setClass(getActivity(), InformActivity.class);
                intent.putExtra("partId", 13);
                getActivity().startActivity(intent);
                break;
            case R.id.linear_dzs:
                jump(PeriodicalActivity.class, 1);
                break;
            case R.id.linear_dzqk:
                jump(PeriodicalActivity.class, 2);
                break;
            case R.id.linear_jxjy:
                intent.setClass(getActivity(), InformActivity.class);
                intent.putExtra("partId", 12);
                getActivity().startActivity(intent);
                break;
        }
    }


    /**
     * Gives adgallery the image URLs and names along with ovalLayout, the two indicator drawables
     * and tv_page. The item click listener is set again on every call.
     */
    public void setAd(String[] imageUrl, String[] names) {
        adgallery.start(getActivity(), imageUrl, 4000, ovalLayout,
                R.drawable.circle_check, R.drawable.cicle_uncheck, names, tv_page);
        adgallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

            @Override
            public void onItemClick(int curIndex) {
                // curIndex indexes body, which works because image and name were built in body's
                // order. Type 0 opens NotifiWebActivity with the entry's urlStr and partId 11,
                // type 1 opens VideoAlbumDetailActivity with linkUrlId as secondTypeId, and type 2
                // opens FindDetailActivity with linkUrlId as OaId.
                int type = body.get(curIndex).getLinkType();
                Intent intent = new Intent();
                if (type == 0) {
                    intent.setClass(getActivity(), NotifiWebActivity.class);
                    intent.putExtra("url", body.get(curIndex).getUrlStr());
                    intent.putExtra("partId", 11);
                } else if (type == 1) {
                    intent.setClass(getActivity(), VideoAlbumDetailActivity.class);
                    intent.putExtra("secondTypeId", body.get(curIndex).getLinkUrlId());
                } else if (type == 2) {
                    intent.setClass(getActivity(), FindDetailActivity.class);
                    intent.putExtra("OaId", body.get(curIndex).getLinkUrlId());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Uses the same linkType mapping as the carousel; for example, a row whose linkType is 2 opens
     * FindDetailActivity with that row's linkUrlId as OaId.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeEntity.BodyBean bean = list.get(position);
        Intent intent = new Intent();
        if (bean.getLinkType() == 0) {
            intent.setClass(getActivity(), NotifiWebActivity.class);
            intent.putExtra("url", bean.getUrlStr());
            intent.putExtra("partId", 11);
        } else if (bean.getLinkType() == 1) {
            intent.setClass(getActivity(), VideoAlbumDetailActivity.class);
            intent.putExtra("secondTypeId", bean.getLinkUrlId());
        } else if (bean.getLinkType() == 2) {
            intent.setClass(getActivity(), FindDetailActivity.class);
            intent.putExtra("OaId", bean.getLinkUrlId());
        }

        startActivity(intent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the view fields so the fragment stops referring to views that have been
        // destroyed.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * 扫一扫
     */

    @OnClick(R.id.iv_shao)
    public void toWeb() {
        // Starts the scan flow, which always passes through the permission check first.
        aboutShao();

    }


    /**
     * Asks for CAMERA and READ_PHONE_STATE together if either is missing; the answer comes back in
     * onRequestPermissionsResult under REQUEST_PHONE_PERMISSIONS. If both are held, it goes
     * straight to toShao.
     */
    private void aboutShao() {
        if (!checkCameraPermission()) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_PERMISSIONS);
        } else {
            toShao();
        }
    }


    /**
     * Permission request code, checked in onRequestPermissionsResult; it is separate from the
     * activity request code 0 used by toShao.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;


    /**
     * Returns true only when both permissions are granted, so one missing permission is enough to
     * trigger a request.
     */
    private boolean checkCameraPermission() {
        String cameraPermission = Manifest.permission.CAMERA;
        int cameraResult = getContext().checkCallingOrSelfPermission(cameraPermission);
        String phoneStatePermission = Manifest.permission.READ_PHONE_STATE;
        int phoneStateResult = getContext().checkCallingOrSelfPermission(phoneStatePermission);
        return (cameraResult == PackageManager.PERMISSION_GRANTED && phoneStateResult == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] decides, which is CAMERA because it is first in the requested
        // array. On denial the code only logs whether a rationale would be shown; an interrupted
        // request, with empty arrays, does nothing.
        if (requestCode == REQUEST_PHONE_PERMISSIONS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                Log.e("info", "b=====" + showRationale);
            } else {
                toShao();
            }
        }
    }

    private void toShao() {
        // A user who is not logged in is sent to LoginActivity instead, and must tap the scan icon
        // again after logging in.
        if (mUser.getUser() != null) {
            Intent intent = new Intent(getActivity(), Sao1SaoActivity.class);
            // Request code 0 is matched in onActivityResult.
            startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1 (Activity.RESULT_FIRST_USER, not RESULT_OK) with non-null data is
        // handled; both extras are read before the request code is checked.
        if (resultCode == 1 && data != null) {
            String identification = data.getStringExtra("identification");
            String activityId = data.getStringExtra("activityId");
            if (requestCode == 0) {
                getSuiji(identification, activityId);
            }
        }
    }

    /**
     * Posts identification, activityId and userId, with userId turned into a string by
     * concatenation. It relies on mUser.getUser() being non-null, which toShao checked before
     * launching the scanner.
     */
    private void getSuiji(String identification, String huodongid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("identification", identification);
        maps.put("activityId", huodongid);
        maps.put("userId", mUser.getUser().getUserId() + "");
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.applyActivityForQrcode, getActivity(), maps, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {

                // Code 200 shows the body's random number in a dialog whose single confirm button
                // dismisses it. Code 100 shows the server message as a toast, and any other code
                // does nothing.
                QrcodeEntity entity = JSON.parseObject(jsonObject.toString(), QrcodeEntity.class);
                if (entity.getCode() == 200) {
                    CustomDialog.getInstance(getActivity()).setTitleStr("随机码").setMessageStr(entity.getBody().getRandomNumber())
                            .setConfirmStr("确定").setOnConfirmListener(new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog diolog) {
                            diolog.dismiss();
                        }
                    }).show();
                } else if (entity.getCode() == 100) {
                    Toast.makeText(getActivity(), entity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only a toast is shown; nothing is retried.
                toast("网络连接失败！");
            }
        }, false);
        queue.add(jsonObj);
    }

}
