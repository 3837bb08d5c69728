/*
 * Reports cellular signal and cell-tower data. A PhoneStateListener, registered once on a thread
 * with a Looper, caches a signal level of at most 4 and a signal value in static fields that the
 * getters return. The other methods query TelephonyManager on demand and build underscore-joined
 * identifier strings, falling back to "0_0_0_0" when nothing can be read. Failures are logged or
 * printed and not passed to callers.
 */
package com.renlara.sdk.common.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.net.DeviceInfoManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

public class MobileUtils {

    /**
     * -1 until the first signal callback, then at most 4.
     */
    static int sSignalLevel = -1;

    /**
     * 1 until the listener writes a value while READ_PHONE_STATE is granted.
     */
    static int sSignalValue = 1;

    /*记录PhoneStateListener，以便之后进行手机信号监测的反注册*/
    private static MobileSignalListener sMobileSignalListener = null;

    /**
     * 监听手机信号变化
     */
    public static void registerMobileSignalListener() {

        Context context = Road7CommonLib.getContext();

        // Road7CommonLib must be initialised first; otherwise nothing is registered.
        if(context == null){
            return;
        }
        /*
         * 当前线程没有Looper时无法注册监听
         * */
        if (Looper.myLooper() == null) {
            LogUtils.d("registerMobileSignalListener failed, looper is null");
            return;
        }

        try {
            LogUtils.i("注册移动信号监听-----");
            // Prevents a second registration; unregisterMobileSignalListener resets the field so a
            // later call registers again.
            if (sMobileSignalListener == null) {
                sMobileSignalListener = new MobileSignalListener();
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        context.TELEPHONY_SERVICE);
                final int event = PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;
                tm.listen(sMobileSignalListener, event);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            LogUtils.d("registerMobileSignalListener exception:" + e.getMessage());
        }
    }

    /**
     * 反注册手机信号变化监听
     */
    public static void unregisterMobileSignalListener() {

        Context context = Road7CommonLib.getContext();

        if(context == null){
            return;
        }
        if (sMobileSignalListener != null) {
            try {
                LogUtils.i("注销移动信号监听-----");
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        context.TELEPHONY_SERVICE);
                // LISTEN_NONE stops callbacks to this listener before its reference is cleared.
                tm.listen(sMobileSignalListener, PhoneStateListener.LISTEN_NONE);
                sMobileSignalListener = null;
            } catch (Exception e) {
                LogUtils.d("unregisterMobileSignalListener:" + e.getMessage());
            }
        }
    }

    public static int getSignalLevel() {
        return sSignalLevel;
    }

    public static int getSignalValue() {
        return sSignalValue;
    }

    public static String getNeighboringCellInfo(Context context){

        StringBuilder sb = new StringBuilder();

        try{
            // Each cell adds "a_b_c_d;". The first slot holds the PCI for LTE and the PSC for
            // WCDMA, and negative constants fill slots not read for that type. Example: an LTE
            // cell with PCI 12, TAC 345, CI 6789 at -95 dBm gives "12_345_6789_-95;".
            List<CellInfo> cellInfos = DeviceInfoManager.getInstance().getTelephonyManager().getAllCellInfo();

            for(CellInfo cellInfo:cellInfos){

                int mcc = 0;
                int lac = 0;
                int cid = 0;
                int dbm = 0;

                if (cellInfo instanceof CellInfoLte){
                    CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                    CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
                    mcc = cellIdentityLte.getPci();
                    lac = cellIdentityLte.getTac();
                    cid = cellIdentityLte.getCi();
                    dbm = cellInfoLte.getCellSignalStrength().getDbm();

                }else if(cellInfo instanceof CellInfoWcdma){
                    CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                    CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
                    mcc = cellIdentityWcdma.getPsc();
                    cid = cellIdentityWcdma.getCid();
                    lac = cellIdentityWcdma.getLac();
                    dbm = -4;//超过填-4
                }else if(cellInfo instanceof CellInfoGsm){
                    CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                    CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
                    mcc = -2;//超过填-2
                    lac = cellIdentityGsm.getLac();
                    cid = cellIdentityGsm.getCid();
                    dbm = -2;//超过填-2
                }else if(cellInfo instanceof CellInfoCdma){
                    CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                    CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
                    mcc = -3;//超过填-3
                    lac = -3;//超过填-3
                    cid = cellIdentityCdma.getBasestationId();
                    dbm = -3;//超过填-3
                }
                // A cell of any other type leaves all four defaults at 0 and appends "0_0_0_0;".
                sb.append(mcc)
                        .append('_')
                        .append(lac)
                        .append('_')
                        .append(cid)
                        .append('_')
                        .append(dbm)
                        .append(';');
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // An empty builder becomes "0_0_0_0". That happens with no cells, or with a null list or
        // an exception before anything was appended.
        if(!TextUtils.isEmpty(sb)){
            return sb.toString();
        }else{
            return "0_0_0_0";
        }
    }

    public static int getMobileSignalValue(Context context){
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        int mobileSignalValue = 0;

        try{
            List<CellInfo> cellInfoList = mTelephonyManager.getAllCellInfo();

            // Every branch either breaks or throws, so only the first cell decides the result.
            // GSM, CDMA or LTE give its dBm, while any other type throws and leaves 0; an empty
            // list also returns 0.
            for(CellInfo cellInfo:cellInfoList){
                if(cellInfo instanceof CellInfoGsm){
                    mobileSignalValue = cellInfo.getCellSignalStrength().getDbm();
                    break;
                }else if(cellInfo instanceof CellInfoCdma){
                    mobileSignalValue = cellInfo.getCellSignalStrength().getDbm();
                    break;
                }else if(cellInfo instanceof CellInfoLte){
                    mobileSignalValue = cellInfo.getCellSignalStrength().getDbm();
                    break;
                }else{
                    throw new Exception("Unknown type of cell signal!");
                }
            }

        }catch (Exception e){
            LogUtils.e("Unable to obtain cell signal information");
        }

        return mobileSignalValue;
    }

    /**
     * 获取手机基站信息
     *
     * @return 基站信息 MCC_MNC_LAC_CID
     */
    public static String getPhoneCellInfo() {
        Context context = Road7CommonLib.getContext();
        // Returned unchanged if any step throws, e.g. when the operator string is shorter than
        // three characters.
        String PhoneCellInfo = "0_0_0_0";

        TelephonyManager mTelephonyManager = null;
        String MCC, MNC;
        // LAC为位置区域码，CID为基站编号
        int LAC = -1, CID = -1;
        try {
            mTelephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            // 返回值MCC + MNC
            String operator = PhoneCellInfo;
            if (mTelephonyManager.getNetworkOperator() != null) {
                operator = mTelephonyManager.getNetworkOperator();
            }
            // The first three characters are taken as MCC and the rest as MNC, e.g. "12345" gives
            // MCC "123" and MNC "45".
            MCC = operator.substring(0, 3);
            MNC = operator.substring(3);

            // 中国移动和中国联通获取LAC、CID的方式
            CellLocation cellLocation = mTelephonyManager.getCellLocation();

            // 中国电信获取LAC、CID的方式 (需要处理null情况)
            if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation location = (GsmCellLocation) cellLocation;

                LAC = location.getLac();
                CID = location.getCid();
            } else if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation location = (CdmaCellLocation) cellLocation;

                // For CDMA the network ID fills the LAC slot and the base station ID the CID slot.
                // With neither location type, both stay -1.
                LAC = location.getNetworkId();
                CID = location.getBaseStationId();
            }
            PhoneCellInfo = MCC + "_" + MNC + "_" + LAC + "_" + CID;

        } catch (Exception e) {
            LogUtils.d("getPhoneCellInfo exception:" + e.getMessage());

        }

        return PhoneCellInfo;
    }

    /**
     * 移动信号监听
     */
    static class MobileSignalListener extends PhoneStateListener {

        /**
         * Any exception in this callback is caught and ignored, so the cached fields keep their
         * last values.
         */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            try {
                Method method;
                // The level method is found by reflection: getLevel on API 23 and up, getEvdoLevel
                // below that. The result is capped at 4.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    method = SignalStrength.class.getMethod("getLevel");
                }else {
                    method = SignalStrength.class.getMethod("getEvdoLevel");
                }
                method.setAccessible(true);
                Integer mSignalLevel = (Integer) method.invoke(signalStrength);
                if (mSignalLevel > 4) {
                    mSignalLevel = 4;
                }
                sSignalLevel = mSignalLevel;

                // Without READ_PHONE_STATE only the level is updated, and sSignalValue keeps its
                // previous value.
                if(PermissionUtils.hasPermission(Road7CommonLib.getContext(), Manifest.permission.READ_PHONE_STATE)){

                    TelephonyManager mTelephonyManager = DeviceInfoManager.getInstance().getTelephonyManager();

                    if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE)
                    {//4G
                        // Takes the tenth space-separated token of SignalStrength's text form. A
                        // missing or non-numeric token throws, leaving the old value.
                        sSignalValue = Integer.parseInt(signalStrength.toString().split(" ")[9]);
                    } else if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA
                            || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA
                            || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA
                            || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {

                        String providerName = DeviceInfoManager.getInstance().getProvidersName();
                        // On these 3G types the value depends on the provider name; a name
                        // matching none of the three leaves sSignalValue unchanged.
                        if (Objects.equals(providerName, "中国移动")) {
                            sSignalValue = 0;
                        }
                        else if (Objects.equals(providerName, "中国联通")) {
                            sSignalValue = signalStrength.getCdmaDbm();
                        }
                        else if (Objects.equals(providerName, "中国电信")) {
                            sSignalValue = signalStrength.getEvdoDbm();
                        }
                    } else {
                        int asu = signalStrength.getGsmSignalStrength();
                        // Converts GSM ASU to dBm, e.g. ASU 20 gives 20*2-113 = -73.
                        sSignalValue = asu * 2 - 113;
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
