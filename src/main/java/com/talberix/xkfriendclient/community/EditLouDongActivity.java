/*
 * Lets the user edit the building, unit, floor, room, period and group of one community record and
 * submit the old and new values to the server. onCreate reads the CommunityInfo and type extras,
 * keeps the record's values as the "old" side and fills six text fields. Tapping the community row
 * opens SelectPlotSearchActivity, and onActivityResult stores the chosen plot in mPlotInfo. On
 * save, onClick validates the input, picks the new community id and calls
 * requestMdifyMyCommunityInfo, whose listener reports the outcome, may replace and persist the
 * logged-in user info, and finishes with a result bundle.
 */
package com.talberix.xkfriendclient.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PlotListEntity;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.SelectPlotSearchActivity;
import com.talberix.xkfriendclient.community.httpjson.MdifyMyCommunityDataJson;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改小区信息
 * 
 */
public class EditLouDongActivity extends BaseActivity {
  /**
   * Request code for the community picker, checked in onActivityResult.
   */
  public static final int REQUEST_SELECT = 1011;
  /**
   * Result code expected back from the picker; the results this activity sends use
   * CommunityAttestationActivity.RES_CODE_1 instead.
   */
  public static final int RES_CODE_1 = 1;
  /**
   * Record being edited, read from the extras in onCreate. Its values form the "old" side of the
   * request, and its vagId is the fallback for newId.
   */
  private MyCommunityListEntity.CommunityInfo info;
  /**
   * Stays null until a community is picked in SelectPlotSearchActivity.
   */
  private PlotListEntity.PlotInfo mPlotInfo;
  /**
   * When this is -10, onCreate gives the community row no click listener, so no other community
   * can be picked.
   */
  private int type;
  /**
   * Set on save and also returned in the result bundle when info.isCurr is 0.
   */
  private long newId;
  @Bind(R.id.leftback_title_btn)
  ImageView leftbackTitleBtn;
  @Bind(R.id.leftback_rightbtn_tv)
  TextView leftbackRightbtnTv;
  @Bind(R.id.leftback_rightbtn_iv)
  ImageView leftbackRightbtnIv;
  @Bind(R.id.leftback_title_tv)
  TextView leftbackTitleTv;
  /**
   * Found with findViewById in onCreate rather than bound by annotation.
   */
  private EditText period;
  private EditText group;
  private EditText house;
  private EditText unit;
  private EditText floor;
  private EditText room;
  @Bind(R.id.tv_choose_community)
  TextView tvChooseCommunity;
  @Bind(R.id.ly_choose_community)
  LinearLayout lyChooseCommunity;
  /**
   * Captured from info in onCreate, before the user edits anything.
   */
  private String oldperiod;
  private String oldGroup;
  private String oldHouse;
  private String oldUnit;
  private String oldFloor;
  private String oldRoom;
  @Bind(R.id.btn_save)
  Button btnSave;
  /**
   * 最初的栋号
   */
  private String oldBuildingNum;
  /**
   * 最初的单元号
   */
  private String oldUnitNum;
  /**
   * 最初的户号
   */
  private String oldHouseNum;

  private EditText etUnit;

  /**
   * 编辑栋号
   * 
   * @param userId
   * @param oldVagId
   * @param newVagId
   * @param oldBuildingNum
   * @param newBuildingNum
   * @param oldHouseNum
   * @param newHouseNum
   * @param isItself
   * @param oldUnitNum
   * @param newUnitNum
   * @param oldPeriod
   * @param newPeriod
   * @param oldGroup
   * @param newGroup
   * @param oldFloor
   * @param newFloor
   */
  private void requestMdifyMyCommunityInfo(long userId, long oldVagId, long newVagId,
      String oldBuildingNum, String newBuildingNum, String oldHouseNum, String newHouseNum,
      int isItself, String oldUnitNum, String newUnitNum, String oldPeriod, String newPeriod,
      String oldGroup, String newGroup, String oldFloor, String newFloor) {
    // lodingDialog is dismissed in completeRequest and requestError; cancelHttpRequest leaves it
    // open.
    onCreateDialog();
    // Parameters arrive as old/new pairs and are passed through in the same order, followed by the
    // current login name, so App.mUsrInfo must be non-null here.
    MdifyMyCommunityDataJson login = new MdifyMyCommunityDataJson(userId, oldVagId, newVagId,
        oldBuildingNum, newBuildingNum, oldHouseNum, newHouseNum, isItself, oldUnitNum, newUnitNum,
        oldPeriod, newPeriod, oldGroup, newGroup, oldFloor, newFloor,
        App.mUsrInfo.mLoginName);
    HttpRequestHelper.startRequest(login, URLManger.updateVillagePropertyCooperation(),
        new IHttpInvokeListener() {
          @Override
          public void cancelHttpRequest(BaseHttpRequest connection) {
          }

          @Override
          public void completeRequest(BaseHttpRequest connection, ByteArrayOutputStream result) {
            lodingDialog.dismiss();
            // An empty response body only dismisses the dialog: there is no toast and the activity
            // stays open.
            if (!TextUtils.isEmpty(result.toString())) {
              LoginResponseJson userInfo = new LoginResponseJson(result.toString());
              // Any return code other than 200 shows the server's mDesc and keeps the screen open.
              if (userInfo.mReturnCode == 200) {
                // 用返回的用户信息刷新本地登录信息
                if (info.isCurr == 0) {
                  App.mUsrInfo = null;
                  App.mUsrInfo = userInfo.mUserInfo;
                  // 保存个人信息到本地
                  InfoSharedPreferences.getSharedPreferences(EditLouDongActivity.this).saveUserInfo(
                      App.getUserLoginInfo());
                  ToastManger.showLongToastOfDefault(EditLouDongActivity.this, "修改成功");
                  Bundle bundle = new Bundle();
                  // The edited record's community, as sent to the server as the old vagId.
                  bundle.putLong("oldVagId", info.vagId);
                  bundle.putLong("newVagId", newId);
                  bundle.putString("buildNum", info.getBuildNum());
                  bundle.putString("unitNum", info.getUnitNum() != null ? info.getUnitNum() : null);
                  bundle.putString("houseNum", info.getHouseNum());
                  bundle.putBoolean("handleSuccess", true);
                  // Both success branches set handleSuccess to true, but only the isCurr == 0
                  // branch adds the ids and numbers.
                  setResult(CommunityAttestationActivity.RES_CODE_1, bundle);
                  finish();
                } else {
                  ToastManger.showLongToastOfDefault(EditLouDongActivity.this, "修改成功");
                  Bundle bundle = new Bundle();
                  bundle.putBoolean("handleSuccess", true);
                  setResult(CommunityAttestationActivity.RES_CODE_1, bundle);
                  finish();
                }
              } else {
                ToastManger.showLongToastOfDefault(EditLouDongActivity.this, userInfo.mDesc);
              }
            }
          }

          @Override
          public void requestError(BaseHttpRequest connection, String msg) {
            lodingDialog.dismiss();
            ToastManger.showLongToastOfDefault(EditLouDongActivity.this, msg);
          }

          @Override
          public void startHttpRequest(BaseHttpRequest httpRequest, String url) {
          }
        });
  }

  /**
   * Returns true when the text contains none of the listed ASCII or full-width punctuation
   * characters. For example, "12A" gives true, while "12#" gives false because find() matches '#'.
   */
  public boolean isSpecialtext(String name) {
    String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；："
        + "”“’。，、？]";
    Pattern p = Pattern.compile(regEx);
    Matcher m = p.matcher(name);
    return !m.find();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // data must be non-null whenever the picker returns RES_CODE_1, because the chosen plot is
    // read from it directly.
    if (requestCode == REQUEST_SELECT && resultCode == RES_CODE_1) {
      mPlotInfo = (PlotListEntity.PlotInfo) data.getSerializableExtra("chooseData");
      tvChooseCommunity.setText(mPlotInfo.vagName);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    // The fields map as follows: group to group, period to period, house to building number, unit
    // to unit, floor to floor and room to house number.
    case R.id.btn_save:
      // 群组
      String oneNew = group.getText().toString().trim();
      // 期数
      String twoNew = period.getText().toString().trim();
      // 户楼
      String house_floor = house.getText().toString().trim();
      // 单元号
      String threeNew = unit.getText().toString().trim();

      // 楼层
      String fourNew = floor.getText().toString().trim();

      // 房间
      String fiveNew = room.getText().toString().trim();

      // Checks run in order and only the first failure is shown. Only the building and room
      // numbers are checked; the other four fields may be empty.
      if (TextUtils.isEmpty(house_floor)) {
        ToastManger.showLongToastOfDefault(this, "请输入您的楼栋号");
      } else if (!isSpecialtext(house_floor)) {
        ToastManger.showLongToastOfDefault(this, "楼栋号不能包含特殊字符");
      } else if (TextUtils.isEmpty(fiveNew)) {
        ToastManger.showLongToastOfDefault(this, "请输入您的房间号");
      } else if (!isSpecialtext(fiveNew)) {
        ToastManger.showLongToastOfDefault(this, "房间号不能包含特殊字符");
      } else {
        // If nothing was picked, mPlotInfo is null and this access throws, so the catch keeps the
        // record's own community. For example, with info.vagId 5 and no pick, newId becomes 5.
        try {
          newId = mPlotInfo.vagId;
        } catch (Exception e) {
          newId = info.vagId;
        }
        int isItself = 0; // 0:自己//1：其他
        // For example, with info.vagId 7 and a logged-in mVagId of 7, isItself stays 0; with an
        // mVagId of 9, it becomes 1.
        if (info.vagId == App.mUsrInfo.mVagId) {
          isItself = 0; // 自己
        } else {
          isItself = 1; // 非自己
        }

        requestMdifyMyCommunityInfo(App.mUsrInfo.mUserID, info.vagId, newId, oldBuildingNum,
            house_floor, oldHouseNum, fiveNew, isItself, oldUnitNum, threeNew, oldperiod, twoNew,
            oldGroup, oneNew, oldFloor, fourNew);
      }

      break;
    // Opens the picker with select_city_from = 1; its answer arrives in onActivityResult under
    // REQUEST_SELECT.
    case R.id.ly_choose_community:
      Bundle bundle = new Bundle();
      bundle.putInt("select_city_from", 1); // 跳转到选择小区页面
      startActivityForResult(SelectPlotSearchActivity.class, REQUEST_SELECT, bundle);
      break;

    default:
      break;
    }

  }

  @Override
  protected int getLayoutId() {
    return R.layout.editloudong_activity;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The starting intent must carry extras containing CommunityInfo; type defaults to 0 when it
    // is absent.
    info = (MyCommunityListEntity.CommunityInfo) getIntent().getExtras().getSerializable("CommunityInfo");
    type = getIntent().getExtras().getInt("type", 0);
    setHeaderTitle("小区资料");
    if (type != -10) {
      lyChooseCommunity.setOnClickListener(this);
    }
    if (type == -10) {
      // Clearing the drawables removes the row's indicator icon, matching the missing click
      // listener for type -10.
      tvChooseCommunity.setCompoundDrawables(null, null, null, null);
    }
    tvChooseCommunity.setText(info.vagName);

    oldBuildingNum = info.buildNum;
    oldHouseNum = info.getHouseNum();
    // Appending "" produces the same text; a null unit number stays null.
    oldUnitNum = info.getUnitNum() != null ? info.getUnitNum() + "" : null;
    period = (EditText) findViewById(R.id.et_periods_editloudong);
    group = (EditText) findViewById(R.id.et_group_editloudong);
    house = (EditText) findViewById(R.id.et_houseunit_editloudong);
    unit = (EditText) findViewById(R.id.et_unit_editloudong);

    floor = (EditText) findViewById(R.id.et_floor_editloudong);
    room = (EditText) findViewById(R.id.et_room_editloudong);

    oldperiod = info.getTimesNum();
    oldGroup = info.getGroupNum();
    oldHouse = info.getBuildNum();
    oldUnit = info.getUnitNum();
    oldFloor = info.getFloorNum();
    oldRoom = info.getHouseNum();

    // Each field is prefilled only when its old value is non-empty, so empty values leave the
    // layout's initial text in place.
    if (!TextUtils.isEmpty(info.getTimesNum())) {
      period.setText(info.getTimesNum());
    }
    if (!TextUtils.isEmpty(info.getGroupNum())) {
      group.setText(info.getGroupNum());
    }
    if (!TextUtils.isEmpty(info.getBuildNum())) {
      house.setText(info.getBuildNum());
    }
    if (!TextUtils.isEmpty(info.getUnitNum())) {
      unit.setText(info.getUnitNum());
    }
    if (!TextUtils.isEmpty(info.getFloorNum())) {
      floor.setText(info.getFloorNum());
    }
    if (!TextUtils.isEmpty(info.getHouseNum())) {
      room.setText(info.getHouseNum());
    }
  }

}
