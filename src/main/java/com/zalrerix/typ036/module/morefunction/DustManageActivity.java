/*
 * Lets the user pick how often the dust-collection station empties, and start its fan by hand, for
 * the robot whose serial comes from the shared UserData. initData asks the robot for its status.
 * Each 20001 reply is parsed, merged with any SweepStatus passed in the intent, and then decides
 * which of four check marks shows and whether the start button is enabled. Tapping a row moves the
 * check mark at once and sends the matching level as a dustCenterFreq parameter, without waiting
 * for the robot to echo it back.
 */
package com.zalrerix.typ036.module.morefunction;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.SweepStatus;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.network.SocketConnect.SocketPackageManager;
import com.zalrerix.typ036.network.SocketConnect.SocketResponse;

public class DustManageActivity extends BaseActivity {
    @BindView(R.id.start_dust_btn)
    Button dustStartBtn;
    @BindView(R.id.small_tv)
    TextView smallTv;
    @BindView(R.id.small_iv)
    ImageView smallIv;
    @BindView(R.id.small_custom_rl)
    RelativeLayout smallCustomRl;
    @BindView(R.id.middle_tv)
    TextView middleTv;
    @BindView(R.id.middle_iv)
    ImageView middleIv;
    @BindView(R.id.middle_custom_rl)
    RelativeLayout middleCustomRl;
    @BindView(R.id.big_tv)
    TextView bigTv;
    @BindView(R.id.big_iv)
    ImageView bigIv;
    @BindView(R.id.big_custom_rl)
    RelativeLayout bigCustomRl;
    @BindView(R.id.never_tv)
    TextView neverTv;
    @BindView(R.id.never_iv)
    ImageView neverIv;
    @BindView(R.id.never_custom_rl)
    RelativeLayout neverCustomRl;
    /**
     * Assigned in initData and read by every click branch through getNowSn.
     */
    private UserData userData;
    /**
     * Comes from the intent extra "SweepStatus" and may be null, in which case status replies are
     * used without merging.
     */
    private SweepStatus sweepStatus;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText( R.string.collection_manage);
        setContentLayout( R.layout.dust_manage_activity);
        ButterKnife.bind(this);
    }

    /**
     * Clears all four check marks so the caller can then show exactly one; the reply handler also
     * runs this first, so an unknown level leaves none visible.
     */
    private void hide() {
        smallIv.setVisibility(View.GONE);
        middleIv.setVisibility(View.GONE);
        bigIv.setVisibility(View.GONE);
        neverIv.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.start_dust_btn, R.id.small_custom_rl, R.id.middle_custom_rl, R.id.big_custom_rl, R.id.never_custom_rl})
    public void onClick(View view) {
        super.onClick(view);
        // Every branch that reaches the send overwrites this default, and the default branch
        // returns early, so clicks on other views send nothing.
        String name = "dustCenterFreq";
        String sn = null;
        int value = 0;
        switch (view.getId()) {
                // 尘盒管理-启动尘盒风机
            case R.id.start_dust_btn:
                sn = userData.getNowSn();
                name = "startDustCenter";
                break;
                // 尘盒管理-小
            case R.id.small_custom_rl:
                hide();
                smallIv.setVisibility(View.VISIBLE);
                sn = userData.getNowSn();
                value = 3;
                name = "dustCenterFreq";
                break;
                // 尘盒管理-中
            case R.id.middle_custom_rl:
                hide();
                middleIv.setVisibility(View.VISIBLE);
                sn = userData.getNowSn();
                value = 2;
                name = "dustCenterFreq";
                break;
                // 尘盒管理-大
            case R.id.big_custom_rl:
                hide();
                bigIv.setVisibility(View.VISIBLE);
                sn = userData.getNowSn();
                value = 1;
                name = "dustCenterFreq";
                break;
                // 尘盒管理-从不
            case R.id.never_custom_rl:
                hide();
                neverIv.setVisibility(View.VISIBLE);
                sn = userData.getNowSn();
                value = 0;
                name = "dustCenterFreq";
                break;
            default:
                return;
        }
        // Each handled click ends here with one setRobotParam packet; for example, tapping the
        // middle row sends name dustCenterFreq with value 2 for the current serial.
        sendSocketPackage( "", SocketPackageManager.setRobotParam(sn, name, value));
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        userData = MyApplication.getInstance().getUserData();
        sweepStatus = (SweepStatus) getIntent().getSerializableExtra("SweepStatus");
        // The check mark and button state come from the robot's reply, not from layout defaults.
        sendSocketPackage( "", SocketPackageManager.queryRobotStatus(userData.getNowSn()));
    }

    @Override
    public void onSocketResponse(SocketResponse response) {
        super.onSocketResponse(response);
        switch (response.getInfoType()) {
            // 尘盒管理
            case 20001:
                SweepStatus reportedStatus=SocketPackageManager.parseData(response.getData(),SweepStatus.class);
                // 合并新老数据，保证新数据的有效性
                if(sweepStatus!=null){
                    reportedStatus=SocketPackageManager.mergeSweepStatus(sweepStatus,reportedStatus);
                }
                // If neither parsing nor merging yields a status, the screen is left unchanged.
                if(reportedStatus==null){
                    return;
                }
                // The start button is enabled only when the station type is 102 and the mode is
                // charge or fullcharge; any other combination, including a null mode, disables it.
                if(reportedStatus.getWorkstationType()==102&&("charge".equals(reportedStatus.getMode())
                        ||"fullcharge".equals(reportedStatus.getMode()))){
                    dustStartBtn.setEnabled(true);
                }else{
                    dustStartBtn.setEnabled(false);
                }
                hide();
                ImageView imageView=null;
                // This is the reverse of the click mapping: 0 never, 1 big, 2 middle, 3 small. Any
                // other value returns with every mark hidden, because hide already ran.
                switch (reportedStatus.getDustCenterFreq()){
                    case 0:
                        imageView=neverIv;
                        break;
                    case 1:
                        imageView=bigIv;
                        break;
                    case 2:
                        imageView=middleIv;
                        break;
                    case 3:
                        imageView=smallIv;
                        break;
                    default:
                        return;
                }
                imageView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
