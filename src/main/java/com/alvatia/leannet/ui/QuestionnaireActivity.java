/*
 * Lists the questionnaires returned by the vote-list request and opens QuestionnaireInfoActivity
 * for the tapped one, passing its id as the id extra. initView sets the title, starts the request
 * and installs the click handler. The response fills list and only then creates the adapter. As a
 * result, MyAdapter and the click handler read list only after it has been set.
 */
package com.alvatia.leannet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.QuestionnaireEntity;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;

import java.util.List;

import org.json.JSONObject;

public class QuestionnaireActivity extends BaseActivity
{

    @Bind(R.id.title_title)
    TextView tv_title;
    @Bind(R.id.lv_list)
    ListView listView;
    /**
     * Stays null until a successful response, then holds that response's body; its order is the
     * row order.
     */
    List<QuestionnaireEntity.BodyBean> list;

    @OnClick(R.id.title_left_content)

    public void back()
    {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_questionnaire);
        tv_title.setText("调查问卷");
        // The request runs asynchronously, so the click listener set next is in place before any
        // rows appear.
        initData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Intent intent = new Intent(QuestionnaireActivity.this, QuestionnaireInfoActivity.class);
                // The row position indexes list directly, since the adapter maps position i to
                // list.get(i) and no header rows are added here.
                intent.putExtra("id", list.get(i).getId());
                startActivity(intent);

            }
        });
    }

    private void initData()
    {

        // The vote list is fetched with POST and no parameters.
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.getVoteList, this, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject jsonObject)
                    {
                        QuestionnaireEntity entity = JSON.parseObject(jsonObject.toString(), QuestionnaireEntity.class);
                        // On code 200 a new adapter is created each time. On any other code the
                        // message is shown and list is left unchanged.
                        if (entity.getCode() == 200)
                        {
                            list = entity.getBody();
                            MyAdapter myAdapter = new MyAdapter();
                            listView.setAdapter(myAdapter);
                        } else
                        {
                            toast("" + entity.getMessage());
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // Dismisses the shared request dialog, when present, before reporting the failure.
                if (null != JsonObjectRequest.dialog)
                {
                    JsonObjectRequest.dialog.dismiss();
                }
                toast("网络连接失败！");
            }
        }, true
        );
        queue.add(jsonObj);

    }

    /**
     * Reads list on every call, so it must only be attached after list is assigned, as onResponse
     * does.
     */
    class MyAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int i)
        {
            return list.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // The position serves as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            ViewHolder viewHolder = null;
            // Rows are inflated only when no recycled view is offered. A recycled row carries its
            // ViewHolder in its tag, which saves the findViewById lookup.
            if (view == null)
            {
                view = View.inflate(QuestionnaireActivity.this, R.layout.questionnare_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_diaocha = (TextView) view.findViewById(R.id.tv_diaocha);
                view.setTag(viewHolder);

            } else
            {
                viewHolder = (ViewHolder) view.getTag();

            }
            viewHolder.tv_diaocha.setText(list.get(i).getName());
            return view;
        }
    }

    /**
     * Static, so holders keep no reference to the activity.
     */
    static class ViewHolder
    {
        TextView tv_diaocha;
    }
}
