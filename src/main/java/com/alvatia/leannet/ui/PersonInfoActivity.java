/*
 * Shows the signed-in user's profile and lets the user edit and save it. The screen starts in view
 * mode. editClick toggles edit mode, and leaving edit mode validates the fields and posts them
 * through saveUserInfo, which closes the screen on success. In edit mode the avatar opens
 * PicturePicker. The picked or captured image goes through the system crop activity into the fixed
 * file behind imageUri, and the path of that file is uploaded. The returned address replaces
 * picUrl, the photo path that the next save sends.
 */
package com.alvatia.leannet.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.leannet.R;
import com.alvatia.leannet.model.AvaterEntity;
import com.alvatia.leannet.model.BaseEntity;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.alvatia.leannet.ui.view.CircleImageView;
import com.alvatia.leannet.util.LogUtils;
import com.alvatia.leannet.util.PicturePicker;
import com.alvatia.leannet.util.TimeUtil;
import com.alvatia.leannet.util.ToastUtil;
import com.alvatia.leannet.volley.JsonObjectRequest;
import com.alvatia.leannet.volley.ReqUrl;
import com.alvatia.leannet.volley.UploadFileTask;
import com.alvatia.leannet.volley.UploadListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements PicturePicker.RequestPermission so the picker can ask this activity for the camera
 * permission through getPerMission.
 */
public class PersonInfoActivity extends BaseActivity implements PicturePicker.RequestPermission
{

    /**
     * False means view mode, the state initView sets up. Every editClick flips it, and a flip back
     * to false is what triggers validation and saving.
     */
    private boolean isEdit = false;

    @Bind(R.id.title_title)
    TextView title_title;

    @Bind(R.id.text_right)
    TextView text_right;

    @Bind(R.id.iv_icon)
    CircleImageView iv_icon;

    @Bind(R.id.ed_uname)
    EditText ed_uname;

    @Bind(R.id.ed_name)
    EditText ed_name;

    @Bind(R.id.tv_bir)
    TextView tv_bir;

    @Bind(R.id.tv_sex)
    TextView tv_sex;

    @Bind(R.id.rg_sex)
    RadioGroup rg_sex;

    @Bind(R.id.rd_man)
    RadioButton rd_man;

    @Bind(R.id.rd_woman)
    RadioButton rd_woman;

    @Bind(R.id.ll_bir)
    LinearLayout ll_bir;

    @Bind(R.id.iv_bir)
    ImageView iv_bir;

    @Bind(R.id.ed_email)
    EditText ed_email;

    @Bind(R.id.tv_mobile)
    TextView tv_mobile;

    private LinearLayout l_ataver;

    private String birthday;

    private Bitmap bitmap;

    private AlertDialog mAlertDialog;
    private Uri uri = null;

    private NumberPicker mPicker;

    private File file = null;

    private ProgressDialog progressDialog;

    /**
     * Gender code sent as sex: 1 for the male button, 0 for the female one. It stays null until
     * initData finds a stored value or the user checks a button.
     */
    private String sexId;
    private PicturePicker picker;

    private final int REQUEST_PHONE_PERMISSIONS = 0;

    /**
     * verifyStoragePermissions requests both storage permissions together under
     * REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Camera result file. onActivityResult rebuilds it as PHOTO_FILE_NAME in the external storage
     * root before cropping it.
     */
    private File tempFile;
    /**
     * Crop output target. crop writes the image here and the crop branch of onActivityResult reads
     * its path back from here, so both steps must use this same Uri. The forward use of
     * IMAGE_FILE_LOCATION compiles because it is a compile-time String constant.
     */
    Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";//temp file
    public static final String PHOTO_FILE_NAME = "study.png";
    /**
     * Local path of the cropped image handed to UploadFileTask. The server's address for that
     * image arrives later in picUrl.
     */
    private String pictureUrl = "";

    /*
     *返回
     */
    @OnClick(R.id.title_left_content)
    public void backClick()
    {
        finish();
    }


    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // The layout must be set first, since every call below touches its views.
        setContentView(R.layout.activity_person);
        picker = PicturePicker.init(this);
        // Storage access is asked for up front because both the camera file and the crop output
        // live in external storage.
        verifyStoragePermissions(this);
        progressDialog = new ProgressDialog(PersonInfoActivity.this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在上传....");
        title_title.setText("个人资料");
        text_right.setVisibility(View.VISIBLE);
        text_right.setText("编辑");
        // The avatar and the birthday row start unclickable to match view mode; editClick turns
        // them on.
        ll_bir.setClickable(false);
        iv_icon.setClickable(false);
        // Seeds picUrl with the stored photo, so a save without a new upload keeps the current
        // photo and passes the empty-photo check.
        picUrl = mUser.getUser().getPhotoPath();


        //性别
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Reads the group's checked id. Any id other than the two buttons leaves sexId
                // unchanged.
                int radioButtonId = group.getCheckedRadioButtonId();
                if (radioButtonId == R.id.rd_man)
                {
                    sexId = "1";
                } else if (radioButtonId == R.id.rd_woman)
                {
                    sexId = "0";
                }
            }
        });


        // Runs after the listener is registered, so the rg_sex.check calls in initData also pass
        // through it and keep sexId matched to the checked button.
        initData();
    }

    @OnClick(R.id.text_right)
    public void editClick()
    {
        // Flipping first lets every line below use the new mode; the three text fields and the
        // birthday row follow it directly.
        isEdit = !isEdit;
        ll_bir.setClickable(isEdit);
        ed_uname.setEnabled(isEdit);
        ed_name.setEnabled(isEdit);
        ed_email.setEnabled(isEdit);
        if (isEdit)
        {
            iv_icon.setClickable(true);
            text_right.setText("完成");
            // In edit mode the radio group replaces the read-only gender text and the birthday
            // arrow appears; leaving edit mode reverses both.
            rg_sex.setVisibility(View.VISIBLE);
            tv_sex.setVisibility(View.GONE);
            iv_bir.setVisibility(View.VISIBLE);
        } else
        {
            iv_icon.setClickable(false);
            text_right.setText("编辑");
            rg_sex.setVisibility(View.GONE);
            tv_sex.setVisibility(View.VISIBLE);
            iv_bir.setVisibility(View.INVISIBLE);

            // Only leaving edit mode saves. Values are trimmed, and the first failed check
            // (nickname, then real name, then photo) shows its toast and skips the save, while the
            // screen stays in view mode either way.
            String uname = ed_uname.getText().toString().trim();
            String name = ed_name.getText().toString().trim();
            String email = ed_email.getText().toString().trim();
            if (TextUtils.isEmpty(uname))
            {
                toast("昵称不许为空！");
            } else if (TextUtils.isEmpty(name))
            {
                toast("姓名不许为空！");
            } else if (TextUtils.isEmpty(picUrl))
            {
                toast("请先上传头像！");
            } else
            {
                // With no sex chosen an empty value is sent, as the map takes no null.
                saveUserInfo(uname, sexId == null ? "" : sexId, name, email, picUrl);
            }
        }

    }

    //上传头像

    private String picUrl;
    /**
     * Callbacks for the avatar upload started in onActivityResult. The progress dialog is shown
     * before the upload and dismissed on both finish and error.
     */
    UploadListener listener = new UploadListener()
    {

        @Override
        public void onPreExecute(String tag)
        {
            PersonInfoActivity.this.progressDialog.show();
        }

        @Override
        public void onFinishExecute(String result, String tag)
        {
            PersonInfoActivity.this.progressDialog.dismiss();
            LogUtils.e(result.toString());
            // The body of the parsed response becomes the new picUrl, so the next save sends it.
            // It is also loaded into iv_icon, with the default avatar as placeholder and on load
            // error.
            AvaterEntity entity = JSON.parseObject(result, AvaterEntity.class);
            picUrl = entity.getBody();
            LogUtils.e(picUrl);


            Picasso.with(PersonInfoActivity.this).
                    load(picUrl).placeholder(R.drawable.pingjia_morentouxiang).error(R.drawable.pingjia_morentouxiang).into(iv_icon);


        }

        @Override
        public void onError(String tag, String errMsg)
        {
            PersonInfoActivity.this.progressDialog.dismiss();
            // On failure picUrl keeps its previous value.
            ToastUtil.toast(PersonInfoActivity.this, errMsg);
        }
    };

    //保存用户信息
    private void saveUserInfo(String name, String sex, String rName, String mail, String photoPath)
    {
        // Keys are the request's parameter names. name carries the nickname and rName the real
        // name, matching how initData fills ed_uname and ed_name.
        Map<String, String> map = new HashMap<>();
        // The id is turned into a string by concatenation, since the map holds only strings.
        map.put("userId", "" + mUser.getUser().getUserId());
        map.put("name", name);
        map.put("sex", sex);
        map.put("mail", mail);
        map.put("rName", rName);
        map.put("photoPath", photoPath);
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, ReqUrl.saveInfo, this, map,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject jsonObject)
                    {
                        LogUtils.e(jsonObject.toString());
                        BaseEntity entity = JSON.parseObject(jsonObject.toString(), BaseEntity.class);
                        // Only code 200 counts as success and closes the screen. Any other code
                        // shows the server's message and leaves the user's edits on screen.
                        if (entity.getCode() == 200)
                        {
                            ToastUtil.toast(PersonInfoActivity.this, "修改成功");
                            finish();
                        } else
                        {
                            toast(entity.getMessage());
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // JsonObjectRequest keeps one shared dialog. It is dismissed here when present, so
                // a failed call does not leave it showing.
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
     * Fills the form from the stored user. Each field is set only when its stored value is
     * non-empty, so otherwise the layout's own content shows.
     */
    private void initData()
    {
        String headicon = mUser.getUser().getPhotoPath();
        if (!TextUtils.isEmpty(headicon))
        {
            Picasso.with(this).
                    load(headicon).placeholder(R.drawable.tou_xiang_white).error(R.drawable.tou_xiang_white).into(iv_icon);
        }
        if (!TextUtils.isEmpty(mUser.getUser().getName()))
        {
            ed_uname.setText(mUser.getUser().getName());
        }
        if (!TextUtils.isEmpty(mUser.getUser().getrName()))
        {
            ed_name.setText(mUser.getUser().getrName());
        }

        if (!TextUtils.isEmpty(mUser.getUser().getSex()))
        {
            // Any non-empty code other than 1 is shown and checked as female.
            sexId = mUser.getUser().getSex();
            if (sexId.equals("1"))
            {
                tv_sex.setText("男");
                rg_sex.check(R.id.rd_man);
            } else
            {
                tv_sex.setText("女");
                rg_sex.check(R.id.rd_woman);
            }
        }

        // The mobile number is only displayed; saveUserInfo does not send it.
        if (!TextUtils.isEmpty(mUser.getUser().getCellphone()))
        {
            tv_mobile.setText(mUser.getUser().getCellphone());
        }

        if (!TextUtils.isEmpty(mUser.getUser().getMail()))
        {
            ed_email.setText(mUser.getUser().getMail());
        }

    }

    //出生日期
    @OnClick(R.id.ll_bir)
    public void birthdayClick()
    {
        // An empty tv_bir starts the picker at 1 January 1970. Otherwise TimeUtil parses the shown
        // text, which is read as year, 1-based month and day, the same order as that default.
        String bir = tv_bir.getText().toString();
        int[] time;
        if (TextUtils.isEmpty(bir))
        {
            time = new int[]{1970, 1, 1};
        } else
        {
            time = TimeUtil.getYearMonthTime(bir);
        }
        // The picker takes a 0-based month, hence time[1] - 1 when the dialog is built.
        DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // The month comes back 0-based and is incremented before use. Months and days
                // below 10 get a leading zero: picking 5 March 1990 gives monthOfYear 2, then 3,
                // and the text 1990-03-05.
                String month = "" + (++monthOfYear);
                String day = "" + dayOfMonth;
                if (monthOfYear == 1 || monthOfYear == 2 || monthOfYear == 3 || monthOfYear == 4 || monthOfYear == 5 || monthOfYear == 6 || monthOfYear == 7 || monthOfYear == 8 || monthOfYear == 9)
                {
                    month = "0" + month;
                }
                if (dayOfMonth == 1 || dayOfMonth == 2 || dayOfMonth == 3 || dayOfMonth == 4 || dayOfMonth == 5 || dayOfMonth == 6 || dayOfMonth == 7 || dayOfMonth == 8 || dayOfMonth == 9)
                {
                    day = "0" + day;
                }

                birthday = year + "-" + month + "-" + day;
                tv_bir.setText(birthday);
            }
        }, time[0], time[1] - 1, time[2]);

        // Dates after the current moment cannot be chosen.
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePicker.show();
    }

    //上传头像
    @OnClick(R.id.iv_icon)
    public void avaterClick()
    {
        // PicturePicker gets this activity both as host and as the RequestPermission callback.
        picker.showPickDialog(this, this);
    }

    /**
     * Both picker results are routed into crop, and the crop result (125, the code crop starts
     * with) triggers the upload. super is called last for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        //图库
        if (requestCode == 135)
        {
            if (data != null)
            {
                Uri uri = data.getData();
                crop(uri);
            }
        }
        //拍照
        else if (requestCode == 124 && resultCode == RESULT_OK)
        {
            if (hasSdcard())
            {
                // The captured photo is read from PHOTO_FILE_NAME in the external storage root
                // rather than from data. It is cropped only when storage is mounted.
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                crop(Uri.fromFile(tempFile));
            } else
            {
                ToastUtil.toast(PersonInfoActivity.this, "未找到存储卡，无法存储照片！");
            }
        }
        //裁剪
        else if (requestCode == 125)
        {
            if (data != null)
            {
                //获取图片的绝对路径
                pictureUrl = getRealFilePath(PersonInfoActivity.this, imageUri);

                // The crop wrote into imageUri, a file Uri, so getRealFilePath returns its plain
                // path. UploadFileTask posts that file and reports through listener.
                UploadFileTask task = new UploadFileTask(ReqUrl.updatePics, listener);
                task.execute(pictureUrl);


            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //判断有没有sd卡
    private boolean hasSdcard()
    {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        } else
        {
            return false;
        }
    }

    // ---------------------裁剪图片方法实现---------------------

    private void crop(Uri uri)
    {
        // The extras ask for a square 1:1 crop scaled to 600 by 600 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true);
        // With return-data false the cropper writes to EXTRA_OUTPUT instead of returning the
        // bitmap in the result intent. That is why the crop branch of onActivityResult reads
        // imageUri and not data.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);


        startActivityForResult(intent, 125);
    }

    /**
     * 获取Uri对应的真实文件路径
     */
    public static String getRealFilePath(final Context context, final Uri fileUri)
    {

        // A null Uri gives null, and a missing or file scheme gives the Uri's path. A content Uri
        // is resolved through the media DATA column. Any other scheme yields null.
        if (null == fileUri) return null;

        final String scheme = fileUri.getScheme();

        String data = null;

        if (scheme == null)

            data = fileUri.getPath();

        else if (ContentResolver.SCHEME_FILE.equals(scheme))
        {

            data = fileUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme))
        {

            // Only the DATA column is requested and only the first row is read; a null cursor, an
            // empty result or a missing column leaves data null.
            Cursor cursor = context.getContentResolver().query(fileUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);

            if (null != cursor)
            {

                if (cursor.moveToFirst())
                {

                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

                    if (index > -1)
                    {
                        data = cursor.getString(index);
                    }
                }

                // The cursor is closed whenever the query returned one, whether or not a row was
                // read.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Checks if the app has permission to write to device storage
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     */
    public static void verifyStoragePermissions(Activity activity)
    {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only the write permission is checked, but both storage permissions are then requested
        // together. When write access is already granted nothing happens.
        if (permission != PackageManager.PERMISSION_GRANTED)
        {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );

        }
    }


    @Override
    public void getPerMission()
    {
        // Runtime permissions begin at API 23, so the camera permission is requested from there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }
}
