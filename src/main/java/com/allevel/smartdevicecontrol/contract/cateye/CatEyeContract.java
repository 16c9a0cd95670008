/*
 * Declares the view/presenter interface pairs for the cat-eye screens, one pair per screen. Each
 * view extends BaseView, typed with its matching presenter interface, and each presenter extends
 * BasePresenter, so the type system binds a screen to its presenter. Every presenter method
 * returns void, so requests carrying a device number, user id or file have no return value.
 * Outcomes reach the screen through the view's callback methods, which carry cateye model beans,
 * booleans or strings.
 */
package com.allevel.smartdevicecontrol.contract.cateye;

import android.widget.ImageView;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeFaceInfoBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeMemberUserBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeSecurityCenterDataBean;

import java.io.File;
import java.util.List;

public interface CatEyeContract {
    /**
     * View side of the binding flow. It has four separate outcome callbacks. catEyeBindSuccess
     * carries the device id together with the user's id, name and account.
     */
    public interface CatEyeBindView extends BaseView<CatEyeBindPresenter> {

        void catEyeAlreadyBind();

        void catEyeBindSuccess(String devID, String uId, String uName, String uAccount);

        void catEyeBindWait();

        void catEyeActive(boolean activeStatus);
    }

    public interface CatEyeBindPresenter extends BasePresenter {

        /**
         * Takes the device number, the binding user's identity and password, and the Wi-Fi name
         * and password in a single call. Every value is a plain string, so any parsing or
         * validation is left to the implementation.
         */
        void bindCatEye(String no, String bindUser, String userName , String account,String password, String wifiName, String wifiPwd);

        /**
         * Takes only a device id. The view method for an active status is catEyeActive, which
         * takes one boolean.
         */
        void checkDeviceActive(String deviceId);
    }

    /**
     * Receives the device details and the member list through separate callbacks, and nothing here
     * fixes which one arrives first.
     */
    public interface CatEyeMemberQueryView extends BaseView<CatEyeMemberQueryPresenter> {

        void catEyeInfoView(CatEyeInfoBean catEyeInfoBean);
        void queryResult(List<CatEyeMemberUserBean> catEyeMemberUserBeans);
    }

    public interface CatEyeMemberQueryPresenter extends BasePresenter {

        void memberQuery(String no);

        void  getCatEyeInfo(String no);
    }

    /**
     * Every callback except setContactsResult reports a boolean outcome. setContactsResult returns
     * the contacts as a single string.
     */
    public interface CatEyeMemberUserAddView extends BaseView<CatEyeMemberUserAddPresenter> {
        void validateUserResult(boolean userIsExist);
        void shareResult(boolean shareSuccess);
        void createUserAndShareCatEyeResult(boolean createAndShareSuccess);
        void setContactsResult(String contacts);
        void checkShareCatEyeResult(boolean checkNewShare);

    }

    public interface CatEyeMemberUserAddPresenter extends BasePresenter {
        void validateUserIsExist(String userAccount);
        void shareCatEye(String userAccount, String no);
        /**
         * Puts the device number first, while shareCatEye puts the user account first. Callers
         * must keep these two argument orders apart.
         */
        void createUserAndShareCatEye(String no, String userAccount, String real_name);
        void setContacts(String no, String contacts);
        /**
         * Identifies the device by devId and adds the user's name and real name.
         */
        void checkShareCatEye(String devId, String userId, String userName, String realName);

    }

    public interface CatEyeMemberUserDeleteView extends  BaseView<CatEyeMemberUserDeletePresenter> {
        void setContactsResult(String contacts);
        void deleteResult(boolean deleteSuccess);
    }

    public interface CatEyeMemberUserDeletePresenter extends  BasePresenter {
        /**
         * Puts the user id before the device number.
         */
        void deleteCatEyeMemberUser(String userId, String no);
        /**
         * Takes the contacts as one string rather than a list.
         */
        void setContacts(String no, String qrCodeBeanListString);
    }

    /**
     * showData delivers a whole list of records. delRecordResult and showRecordState each hand
     * back a single record bean.
     */
    public interface CatEyeSecurityCenterDataView extends BaseView<CatEyeSecurityCenterDataPresenter> {
        void showData(List<CatEyeSecurityCenterDataBean> data);
        void delRecordResult(CatEyeSecurityCenterDataBean data);
        void catEyeInfoView(CatEyeInfoBean catEyeInfoBean);
        void showRecordState(CatEyeSecurityCenterDataBean data);
    }

    public interface CatEyeSecurityCenterDataPresenter extends BasePresenter {
        /**
         * All six arguments are strings, including the time range and the paging values pageItem
         * and currentPage, so callers must format them.
         */
        void getData(String userId,String no,String startTime, String endTime,String pageItem , String currentPage);
        void delRecord(String no,CatEyeSecurityCenterDataBean data);
        void getCatEyeInfo(String deviceID);
        void resetRecordState(String no, CatEyeSecurityCenterDataBean bean);

    }

    /**
     * Collects on one view several results that other views receive separately: members, device
     * info, records, push settings and a free-package result string.
     */
    public interface CatEyeInfoView extends BaseView<CatEyeInfoPresenter> {
        void queryResult(List<CatEyeMemberUserBean> catEyeMemberUserBeans);
        void catEyeInfoView(CatEyeInfoBean catEyeInfoBean);
        void showData(List<CatEyeSecurityCenterDataBean> data);
        void catEyePushSettingView(boolean push,boolean doorbell);
        void freePackage(String result);
    }

    public interface CatEyeInfoPresenter extends BasePresenter {
        /**
         * Sends a single boolean, doorbellOn, while the view's catEyePushSettingView reports two
         * flags.
         */
        void setCatEyePush(String no, String userId, boolean doorbellOn);

        void getCatEyeInfo(String deviceID);

        void getData(String userId, String no, String startTime, String endTime, String pageItem, String currentPage);

        void memberQuery(String no);
        void setFreePackage(String no, String uId);
        /**
         * Several presenters declare this same method, each taking a single device identifier.
         */
        void notifyServerDisconnectP2P(String deviceId);
    }

    /**
     * setFaceResult reports a boolean. uploadImgResult hands back the uuid string of an upload.
     */
    public interface CatEyeSetFaceView extends BaseView<CatEyeSetFacePresenter> {
        void setFaceResult(boolean success);
        void uploadImgResult(String uuid);
    }

    public interface CatEyeSetFacePresenter extends BasePresenter {
        /**
         * Both methods take userId and number. setFace adds a url and a name, and uploadImg adds a
         * File.
         */
        void setFace(String url , String name, String userId,String number);
        void uploadImg(File file, String userId, String number);
    }

    public interface CatEyeFaceInfoView extends BaseView<CatEyeFaceInfoPresenter> {
        void getFaceInfoResult(List<CatEyeFaceInfoBean> data);
        void deleteResult(boolean success);
        void updateNameResult(boolean success);
    }

    public interface CatEyeFaceInfoPresenter extends BasePresenter {
        void getFaceInfo(String number);
        void deleteFace(String number,String faceId,String userId);
        void updateName(String number, String name, String faceId, String url, String userId);
    }

    public interface CatEyeFaceInfoUpdateView extends BaseView<CatEyeFaceInfoUpdatePresenter> {
        void qureyAlarmImgResult(String url,String string);
    }

    public interface CatEyeFaceInfoUpdatePresenter extends BasePresenter {
        void qureyAlarmImg(String number,String userId,String ossId);
    }

    public interface CatEyeUpdateInfoView extends BaseView<CatEyeUpdateInfoPresenter> {
        /**
         * Both callbacks take no arguments, so they signal completion only, with no success flag
         * or data.
         */
        void uploadImgResult();
        void updatePicInfoResult();
    }
    public interface CatEyeUpdateInfoPresenter extends BasePresenter {
        void updatePicinfo(String faceID,String userId,String name);
        void uploadImg(File file, String userId, String number);
        void notifyServerDisconnectP2P(String no);
    }

    public interface CatEyePirSwitchInfoView extends BaseView<CatEyePirSwitchInfoPresenter> {
        void catEyePushSettingView(boolean push, boolean doorbell);
        /**
         * Passes userId and number back with the PIR and push flags and one further boolean, b.
         */
        void switchResult(String userId, String number, boolean switchPIR, boolean switchPush, boolean b);
    }

    public interface CatEyePirSwitchInfoPresenter extends BasePresenter {
        void setCatEyePush(String number, String userId, boolean isOn);
        void setSwitch(String number, String userId,boolean pirState ,boolean pushState);
        void notifyServerDisconnectP2P(String deviceId);
    }

    public interface CatEyePirLevelInfoView extends BaseView<CatEyePirLevelInfoPresenter> {
        /**
         * Carries the level as a string together with two booleans, b and isSuccess.
         */
        void setPirLevelResult(String userId,String number,String pirLevel, boolean b, boolean isSuccess);
    }

    public interface CatEyePirLevelInfoPresenter extends BasePresenter {
        void setPirLevel(String number,String userId,String level,boolean switchPIR);
    }

    public interface CatEyeAlarmInfoView extends BaseView<CatEyeAlarmInfoPresenter> {
        void qureyAlarmImgResult(String url,String string);
        void showRecordState(CatEyeSecurityCenterDataBean data);
    }

    public interface CatEyeAlarmInfoPresenter extends BasePresenter {
        void resetRecordState(String deviceId, CatEyeSecurityCenterDataBean dataBean);
        void qureyAlarmImg(String number,String userId,String ossId);
    }

    public interface CatEyeBellAlarmView extends BaseView<CatEyeBellAlarmPresenter> {
        /**
         * Carries the same three values that setBellAlarm takes.
         */
        void setBellAlarmResult(String number, String userId, boolean isOpenBell);

    }

    public interface CatEyeBellAlarmPresenter extends BasePresenter {
        void setBellAlarm(String number, String userId,boolean isOpenBell);
        void notifyServerDisconnectP2P(String no);
    }

    public interface CatEyeWallPaperView extends BaseView<CatEyeWallPaperPresenter> {
        void setWallPaperResult(String number, String wallPaperPath);
    }

    public interface CatEyeWallPaperPresenter extends BasePresenter {
        void setWallPaper(String number, String wallPaperPath);
        void notifyServerDisconnectP2P(String no);
    }

    public interface CatEyeSetPhoneView extends  BaseView<CatEyeSetPhonePresenter> {
        void setPhoneResult(String userId, String phoneNumber);
    }

    public interface CatEyeSetPhonePresenter extends BasePresenter {
         /**
          * Takes only a phone number and a code, with no device number or user id.
          */
         void setPhone(String phoneNumber, String phoneCode);
    }

    public interface CatEyeUpdateFacePicView extends BaseView<CatEyeUpdateFacePicPresenter> {
        /**
         * Unlike the other image queries, this one passes an ImageView through, so each result
         * comes with the view it is meant for.
         */
        void qureyAlarmImgResult(String url,String string,ImageView imageView);
        void updatePicResult();
        void uploadImgResult(String uuid);
    }
    public interface CatEyeUpdateFacePicPresenter extends BasePresenter {
        void uploadImg(File file, String userId, String number);
        /**
         * Takes five positional strings, two of them uuids, so call sites must keep the order
         * exact.
         */
        void updatePic(String id,String uuid,String name2, String uuid2,String number);
        void qureyAlarmImg(String number,String userId,String ossId,ImageView imageView);
    }
}
