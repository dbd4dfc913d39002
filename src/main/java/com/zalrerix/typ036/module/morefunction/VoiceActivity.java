/*
 * Lists voice packages for the current device and switches the robot to the one the user taps. The
 * file list comes from VoicePackagePresenter through onFileListSuccess. The currently applied
 * package and download progress arrive as socket replies of info type 21027. A tapped position
 * indexes sweeperFileList, which holds the list handed to the adapter. The adapter's selected tag
 * marks which package is in use.
 */
package com.zalrerix.typ036.module.morefunction;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.javabean.VoiceBean;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.morefunction.adapter.VoiceItemAdapter;
import com.zalrerix.typ036.module.morefunction.voicepackage.presenter.VoicePackagePresenter;
import com.zalrerix.typ036.network.SocketConnect.SocketPackageManager;
import com.zalrerix.typ036.network.SocketConnect.SocketResponse;
import com.zalrerix.typ036.util.ToastUtil;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperProgressbean;
import com.calverex.smart.optimus.sweeper.api.enums.SweeperFileDownloadEnum;

import java.util.ArrayList;

public class VoiceActivity extends BaseActivity  implements VoicePackagePresenter.OnVoiceCallBackListener {

  @BindView(R.id.voice_rc)
  RecyclerView voiceRc;
  private VoiceItemAdapter voiceItemAdapter;

  private VoicePackagePresenter voicePackagePresenter;
  private ArrayList<SweeperFileListInfoBean> sweeperFileList;
  private UserData userData;


  @Override
  protected void initData(Bundle savedInstanceState) {
    userData = MyApplication.getInstance().getUserData();
    getIntent().getStringExtra("voice");
    // The socket query for the current package is sent only when a serial number is set and the
    // device is online. The three empty strings take the places that the downloadAndApply request
    // fills with id, URL and description.
    if (userData.getNowSn() != null && userData.isOnline()) {
      sendSocketPackage("",
          SocketPackageManager.buildVoicePackageRequest(userData.getNowSn(), "getVoicePackageInfo", "", "", ""));
    }
    voiceItemAdapter = new VoiceItemAdapter(this);
    voiceRc.setAdapter(voiceItemAdapter);
    voiceRc.setLayoutManager(new LinearLayoutManager(this));
    bindAdapterClicks();
    // Without a device id the presenter is never created, so the file list is never loaded and the
    // adapter stays empty. The loading indicator is shown only when a load actually starts.
    if (TextUtils.isEmpty(userData.getDevId())) return;

    voicePackagePresenter = new VoicePackagePresenter();
    voicePackagePresenter.initDevice(userData.getDevId());
    voicePackagePresenter.setListener(this);
    showLoading();
    voicePackagePresenter.loadFileList();
  }


  @Override
  protected void initView(Bundle savedInstanceState) {
    setTitleText(R.string.voice_pkg_text);
    setTitleBarColor(R.color.color_bg_start);
    setContentLayout(R.layout.activity_voice);
    ButterKnife.bind(this);
  }

  private void bindAdapterClicks() {
    voiceItemAdapter.setItemClickListener(new VoiceItemAdapter.OnClickListener() {
      @Override
      public void onItemClick(int position) {
        SweeperFileListInfoBean sweeperFileListInfoBean = sweeperFileList.get(position);
       if (sweeperFileListInfoBean.getName()!=null){
         // The name must split on underscores into exactly two parts, and the second part is sent
         // as the package id. For example, x_7 sends 7, while a name with no underscore or with
         // two underscores sends nothing.
         String[] split = sweeperFileListInfoBean.getName().split("_");
         if (split.length == 2) {
           // This indicator is dismissed only when a 21027 reply reports process 100 with an id,
           // or by onError.
           showLoading();
            sendSocketPackage("",
              SocketPackageManager.buildVoicePackageRequest(userData.getNowSn(), "downloadAndApply", split[1],
                      sweeperFileListInfoBean.getOfficialUrl(), sweeperFileListInfoBean.getDesc()));
         }
       }
      }
    });

  }

  @Override
  protected void onSocketResponse(SocketResponse socketResponse) {
    super.onSocketResponse(socketResponse);
    switch (socketResponse.getInfoType()) {
      case 21027:
        VoiceBean voiceBean =
            SocketPackageManager.parseData(socketResponse.getData(), VoiceBean.class);
        if (voiceBean != null) {
          // A getVoicePackageInfo reply marks the current package. A reply with any other cmd is
          // treated as download progress and acts only once process reaches 100.
          if ("getVoicePackageInfo".equals(voiceBean.getCmd())) {
            String curVoicePackage = voiceBean.getCurVoicePackage();
            // Returning early skips refreshList, so a reply without the needed field leaves the
            // list unchanged.
            if (curVoicePackage == null) return;
            voiceItemAdapter.setSelectedTag(curVoicePackage);

          } else {
            String id = voiceBean.getId();
            if (id == null) return;
            // Intermediate progress values return without refreshing, so the loading indicator
            // stays until 100.
            if (voiceBean.getProcess() != 100) {
              return;
            }
            dismissLoading();
            voiceItemAdapter.setSelectedTag(id);

          }
          voiceItemAdapter.refreshList();
        }


        break;
      default:
        break;
    }
  }

  @Override
  public void onFileListSuccess(ArrayList<SweeperFileListInfoBean> list) {
    // Stores the list so item clicks can read the tapped entry, then refreshes the adapter and
    // hides the indicator shown before loadFileList.
    sweeperFileList = list;
    voiceItemAdapter.setItems(list);
    voiceItemAdapter.refreshList();
    dismissLoading();


  }

  /**
   * These presenter callbacks are left empty; apply completion is tracked through the 21027 socket
   * replies instead.
   */
  @Override
  public void onDownloadResultStatus(String type, SweeperFileDownloadEnum downloadEnum) {

  }

  @Override
  public void onConfirmDownloadSuccess(Integer status) {

  }

  @Override
  public void onProgressUpdate(SweeperProgressbean sweeperProgressbean) {

  }

  @Override
  public void onDownloadProgress(String type, int progress) {

  }

  @Override
  public void onError(String code, String errorMsg) {
    // Hides whichever loading indicator is showing and shows the presenter's message as a toast.
    dismissLoading();
    ToastUtil.show(this, errorMsg);
  }




}
