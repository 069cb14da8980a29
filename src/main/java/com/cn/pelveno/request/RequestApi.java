/*
 * Sends client calls to the server through a Volley RequestQueue supplied by the caller. Each
 * static method appends a route to GetUrlUtil.getBaseUrl(), wraps the caller's PushCallback in a
 * success listener and an error listener, builds a request subclass that decides the form fields,
 * tags the request and adds it to the queue. The listeners report back through the PushCallback
 * with a numeric code, so one callback object can tell which call answered. Each method returns as
 * soon as the request is queued, and cancelRequests can later cancel the requests that carry a
 * given tag.
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.cn.pelveno.until.GetUrlUtil;
import com.peldetix.android.client.callback.PushCallback;
import com.peldetix.app.util.PreferencesHelper;

import java.util.ArrayList;

/**
 * 封装了请求客户后台各种接口的方法。
 */
public class RequestApi {

    /**
     * Route: Phone/Curstom/oldUser_for_android
     * @param requestQueue 请求队列
     * @param tag 请求tag
     * */
    public static void oldUserInfo(RequestQueue requestQueue,String tag,Context context,String phone,PushCallback callback){
        // The route is appended with no separator, so the base URL must end exactly where the
        // route begins. Because getBaseUrl() is called on every request, whatever it returns at
        // call time is used.
        String CUSTOM_INSERCT_URL=GetUrlUtil.getBaseUrl();
        CUSTOM_INSERCT_URL+="Phone/Curstom/oldUser_for_android";
        StringRequest requst=new PhoneIeminumRequest(Request.Method.POST,CUSTOM_INSERCT_URL,new ResponseListener10101(callback),new ErrorListener10101(callback),phone,context);

        // The tag is set before the request enters the queue, so the request is never queued
        // untagged, and a cancelRequests call with the same tag made right after this method
        // returns still finds it.
        requst.setTag(tag);
        requestQueue.add(requst);
    }
    /**
     * route:SMS/SMS/sendSMS
     * @param tag 请求tag
     * */
    public static void sendSms(RequestQueue requestQueue,String tag, String phone,PushCallback callback){
        String CUSTOM_INSERCT_URL=GetUrlUtil.getBaseUrl();
        CUSTOM_INSERCT_URL+="SMS/SMS/sendSMS";
        // SmsCallback reports success under 10102 and is paired with ErrorListener10102;
        // PhoneRequest is given only the phone, so this method takes no Context.
        StringRequest requst=new PhoneRequest(Request.Method.POST,CUSTOM_INSERCT_URL,new SmsCallback(callback),new ErrorListener10102(callback),phone);

        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * Route:  Phone/Curstom/verifyPhone
     * @param tag 请求tag
     * */
    public static void verifyPhone(RequestQueue requestQueue,String tag,Context context,String phone,String verifyCode,String city,PushCallback callback){
        String CUSTOM_INSERCT_URL=GetUrlUtil.getBaseUrl();
        CUSTOM_INSERCT_URL+="Phone/Curstom/verifyPhone";
        // Arguments are passed as phone, context, verifyCode, city, which is not this method's
        // parameter order; keep the positions aligned when editing.
        StringRequest requst=new VerifyCodeRequest(Request.Method.POST,CUSTOM_INSERCT_URL,new ResponseListener10103(callback),new ErrorListener10103(callback),phone,context,verifyCode,city);

        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * Route:  Phone/Curstom/queryCurstom
     * @param tag 请求tag
     * */
    public static void queryCustom(RequestQueue requestQueue,String tag,Context context,PushCallback callback){
        String QUERY_CURSTOM_URL=GetUrlUtil.getBaseUrl();
        QUERY_CURSTOM_URL+= "Phone/Curstom/queryCurstom";
        // CphoneRequest receives nothing from the caller except the context, so every form value
        // must come from there or from the request class itself.
        StringRequest requst=new CphoneRequest(Request.Method.POST,QUERY_CURSTOM_URL,new VipStatusListener(callback),new VipStatusErrorListener(callback),context);

        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * Route：Phone/FindDriver/ClientFind
     *
     * @param tag 请求的tag
     * */
    public static void findDriver(RequestQueue requestQueue,String tag,double latitude,double longitude,PushCallback callback){
        String FIND_DRIVER_URL= GetUrlUtil.getBaseUrl();
        FIND_DRIVER_URL+="Phone/FindDriver/ClientFind";
        // The coordinates stay doubles, latitude first, and go straight to LocationRequest with no
        // rounding here.
        LocationRequest requst=new LocationRequest(Request.Method.POST,FIND_DRIVER_URL,new ResponseListener10201(callback),new ErrorListener10201(callback),latitude,longitude);
        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * Route:AdminAdd/Interface/getSendMoney
     * @param tag 请求的tag
     * */
    public static void sendMoney(RequestQueue requestQueue,String tag,Context context,PushCallback callback){
        String SEND_MONEY_URL=GetUrlUtil.getBaseUrl();
        SEND_MONEY_URL+="AdminAdd/Interface/getSendMoney";
        // VipStatusRequest is built here from the context alone; replies go through the 10203
        // listener pair.
        StringRequest requst=new VipStatusRequest(Request.Method.POST,SEND_MONEY_URL,new ResponseListener10203(callback),new ErrorListener10203(callback),context);
        requst.setTag(tag);
        requestQueue.add(requst);
    }
    
    /**
     * Route:Phone/Operadriver/getDriverStatus
     * @param tag 请求的tag
     * */

    public static void getDriverStatus(RequestQueue requestQueue,String tag,String driverAccount,Context context,PushCallback callback){
        String GET_DRIVER_INFO_URL=GetUrlUtil.getBaseUrl();
        GET_DRIVER_INFO_URL+="Phone/Operadriver/getDriverStatus";
        // Replies go to DriverStatusListener and DriverStatusErrorListener; the request itself
        // carries only the driver account.
        StringRequest requst=new DriverAccountRequest(Request.Method.POST,GET_DRIVER_INFO_URL,new DriverStatusListener(callback),new DriverStatusErrorListener(callback),driverAccount);
        requst.setTag(tag);
        requestQueue.add(requst);

    }
    /**
     * Route：Phone/CityToll/city_charge
     * @param tag 请求tag
     * */
    public static void queryCityCharge(RequestQueue requestQueue,String tag,Context context,PushCallback callback){
        String QUERY_CITY_CHARGE_URL= GetUrlUtil.getBaseUrl();
        QUERY_CITY_CHARGE_URL+="Phone/CityToll/city_charge";
        // Uses the same route as queryCityToll; this call builds a CityInfoRequest and reports
        // success through CityChargeCallback under code 10701.
        StringRequest requst=new CityInfoRequest(Request.Method.POST,QUERY_CITY_CHARGE_URL,new CityChargeCallback(callback),new ErrorListener10701(callback),context);

        requst.setTag(tag);
        requestQueue.add(requst);
    }
    /**
     * url:Phone/Operatorder/queryNowOrder
     * @param tag 请求的tag
     * */
    public static void queryNowOrder(RequestQueue requestQueue,String tag,Context context,PushCallback callback){
        String USER_COMMENTS_URL=GetUrlUtil.getBaseUrl();
        USER_COMMENTS_URL+="Phone/Operatorder/queryNowOrder";
        // PhoneParamsRequest is built from the context alone; NowOrderListener and
        // NowOrderErrorListener receive the reply.
        StringRequest requst=new PhoneParamsRequest(Request.Method.POST,USER_COMMENTS_URL,new NowOrderListener(callback),new NowOrderErrorListener(callback),context);

        requst.setTag(tag);
        requestQueue.add(requst);
    }
    /**
     * Route:Phone/Operatorder/getJDTime
     * @param tag
     * */
    public static void getJdTime(RequestQueue requestQueue,String tag,String orderNumber,Context context,PushCallback callback){
        String USER_COMMENTS_URL=GetUrlUtil.getBaseUrl();
        USER_COMMENTS_URL+="Phone/Operatorder/getJDTime";
        // The order number comes from the caller rather than from preferences, unlike in
        // cancelOrderByConsumer.
        StringRequest requst=new JdTimeRequest(Request.Method.POST,USER_COMMENTS_URL,new JdTimeCallback(callback),new JdTimeErrorCallback(callback),orderNumber);
        requst.setTag(tag);
        requestQueue.add(requst);
    }
    /**
     * Route:Phone/Operatorder/backNewOrderNum
     * @param tag 请求的tag
     * */
    public static void backNewOrderNum(RequestQueue requestQueue,String tag,Context context,PushCallback callback){
        String BACK_NEW_ORDER_NUM_URL=GetUrlUtil.getBaseUrl();
        BACK_NEW_ORDER_NUM_URL+="Phone/Operatorder/backNewOrderNum";
        // BackOrderNumRequest reads the phone from preferences when the body is built, so no phone
        // argument is taken; results arrive under code 10402.
        StringRequest requst=new BackOrderNumRequest(Request.Method.POST,BACK_NEW_ORDER_NUM_URL,new BackOrderNumCallback(callback),new BackOrderNumErrorCallback(callback),context);
        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * Route:Phone/Address/queryDriverAddress
     * @param tag 请求的tag
     * */
    public static void queryDriverAddress(RequestQueue requestQueue,String tag,String driverId,Context context,PushCallback callback){
        String DRIVER_ADDRESS_URL=GetUrlUtil.getBaseUrl();
        DRIVER_ADDRESS_URL+="Phone/Address/queryDriverAddress";
        // Both success and failure arrive under code 10501, through the DriverAddress callbacks.
        StringRequest requst=new DriverAddressRequest(Request.Method.POST,DRIVER_ADDRESS_URL,new DriverAddressCallback(callback),new DriverAddressErrorCallback(callback),driverId);
        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * Route:AdminAdd/ConsumerInterface/cancelOrderByConsumer
     * @param tag 请求的tag
     * */
    public static void cancelOrderByConsumer(RequestQueue requestQueue,String tag,String driverId,String reason,Context context,PushCallback callback){
        String CANCEL_ORDER_URL=GetUrlUtil.getBaseUrl();
        CANCEL_ORDER_URL+="AdminAdd/ConsumerInterface/cancelOrderByConsumer";
        // The order number is read from the orderInfo preferences, which insertOrder clears, so
        // this is meaningful only after the current order number has been stored; results arrive
        // under code 10601.
        StringRequest requst=new CancelOrderRequest(Request.Method.POST,CANCEL_ORDER_URL,new CancelOrderCallback(callback),new CancelOrderErrorCallback(callback),context,driverId,reason);
        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * Route：AdminAdd/ShopInterface/consumerGoodsVoucher
     * @param tag 请求的tag
     */
    public static void consumerGoodsVoucher(RequestQueue requestQueue,String tag,String phone,Context context,PushCallback callback){
        String CHAIN_GOODS_VOUCHER_URL= GetUrlUtil.getBaseUrl();
        CHAIN_GOODS_VOUCHER_URL+="AdminAdd/ShopInterface/consumerGoodsVoucher";
        // PhoneQueryRequest receives the caller's phone; outcomes go through the 10107 listener
        // pair.
        StringRequest requst=new PhoneQueryRequest(Request.Method.POST,CHAIN_GOODS_VOUCHER_URL,new ResponseListener10107(callback),new ErrorListener10107(callback),phone);
        requst.setTag(tag);
        requestQueue.add(requst);
    }



    /**
     * route:AdminAdd/InviteInterface/getUserInvite
     *
     */

    public static void getUserInvite(RequestQueue requestQueue,String tag,String phone,Context context,PushCallback callback){
        String USER_INVITE_URL=GetUrlUtil.getBaseUrl();
        USER_INVITE_URL+="AdminAdd/InviteInterface/getUserInvite";
        // The caller's phone is passed to ConsumerPhoneRequest, with the 10106 listener pair.
        StringRequest requst=new ConsumerPhoneRequest(Request.Method.POST,USER_INVITE_URL,new ResponseListener10106(callback),new ErrorListener10106(callback),phone);
        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * Route:AdminAdd/ConsumerInterface/consumerInfo
     *
     */
    public static void consumerInfo(RequestQueue requestQueue,String tag,Context context,String consumerName,String consumerSex,String connectPhone,String usualAddress,String business,String job,String carNum,String carType,PushCallback callback){
        String CONSUMER_INFO_URL=GetUrlUtil.getBaseUrl();
        CONSUMER_INFO_URL+="AdminAdd/ConsumerInterface/consumerInfo";
        // All eight profile strings follow the context in the same order as this method's
        // parameters, from consumerName to carType.
        StringRequest requst=new ConsumerDetailsRequest(Request.Method.POST,CONSUMER_INFO_URL,new ResponseListener10802(callback),new ErrorListener10802(callback),context,consumerName,consumerSex,connectPhone,usualAddress,business,job,carNum,carType);
        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * Route:AdminAdd/ConsumerInterface/allmoney
     *
     */
    public static void allMoney(RequestQueue requestQueue,String tag,Context context,PushCallback callback){
        String ALL_MONEY_URL=GetUrlUtil.getBaseUrl();
        ALL_MONEY_URL+="AdminAdd/ConsumerInterface/allmoney";
        // ConsumerPhoneWithSpaceRequest is built from the context alone; replies use the 10901
        // listener pair.
        StringRequest requst=new ConsumerPhoneWithSpaceRequest(Request.Method.POST,ALL_MONEY_URL,new ResponseListener10901(callback),new ErrorListener10901(callback),context);
        requst.setTag(tag);
        requestQueue.add(requst);
    }
    /**
     * Route:AdminAdd/ConsumerInterface/getInvoice
     *
     */
    public static void getInvoice(RequestQueue requestQueue,String tag,String proviceName,String cityName,String areaName,String detailAddress,String totalCoast,String chargeName,String chargePhoneName,String chargeTitleName,String zipCode,Context context,PushCallback callback){
        String GET_INVOICE_URL=GetUrlUtil.getBaseUrl();
        GET_INVOICE_URL+="AdminAdd/ConsumerInterface/getInvoice";
        // The nine invoice strings follow the context in the same order as this method's
        // parameters, proviceName through zipCode. totalCoast travels as a string, so any numeric
        // formatting is up to the caller.
        StringRequest requst=new InvoiceRequest(Request.Method.POST,GET_INVOICE_URL,new ResponseListener10902(callback),new ErrorListener10902(callback),context,proviceName,cityName,areaName,detailAddress,totalCoast,chargeName,chargePhoneName,chargeTitleName,zipCode);
        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * Route:AdminAdd/ConsumerInterface/showPic
     *
     */
    public static void showPic(RequestQueue requestQueue,String tag,String cityName,Context context,PushCallback callback){
        String SHOW_PIC_URL=GetUrlUtil.getBaseUrl();
        SHOW_PIC_URL+="AdminAdd/ConsumerInterface/showPic";
        // CityRequest gets the city name; ShowPicListener and ShowPicErrorListener receive the
        // outcome.
        StringRequest requst=new CityRequest(Request.Method.POST,SHOW_PIC_URL, new ShowPicListener(callback),new ShowPicErrorListener(callback),cityName);
        requst.setTag(tag);
        requestQueue.add(requst);
    }
    /**
     * Route:AdminAdd/ConsumerInterface/getConsumerInfo
     *
     */
    public static void getConsumerInfo(RequestQueue requestQueue,String tag,Context context,PushCallback callback){
        String GET_CONSUMER_INFO_URL=GetUrlUtil.getBaseUrl();
        GET_CONSUMER_INFO_URL+="AdminAdd/ConsumerInterface/getConsumerInfo";
        // ConsumerPhoneInfoRequest takes only the context; results use the 10801 listener pair,
        // while consumerInfo uses 10802.
        StringRequest requst=new ConsumerPhoneInfoRequest(Request.Method.POST,GET_CONSUMER_INFO_URL,new ResponseListener10801(callback),new ErrorListener10801(callback),context);
        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * route:AdminAdd/InviteInterface/inviteCount
     *
     */
    public static void inviteCount(RequestQueue requestQueue,String tag,String phone,Context context,PushCallback callback){
        String INVITE_COUNT_URL=GetUrlUtil.getBaseUrl();
        INVITE_COUNT_URL+="AdminAdd/InviteInterface/inviteCount";
        // PhoneCheckRequest takes the caller's phone; outcomes go through the 10109 listener pair.
        StringRequest requst=new PhoneCheckRequest(Request.Method.POST,INVITE_COUNT_URL,new ResponseListener10109(callback),new ErrorListener10109(callback),phone);
        requst.setTag(tag);
        requestQueue.add(requst);
    }
    /**
     * route:Phone/CityToll/city_charge
     */
    public static void queryCityToll(RequestQueue requestQueue,String tag,Context context,PushCallback callback){
        String QUERY_CITY_TOLL_URL=GetUrlUtil.getBaseUrl();
        QUERY_CITY_TOLL_URL+="Phone/CityToll/city_charge";
        // Posts to the same route as queryCityCharge, but builds a CityNameRequest and replies
        // through the 10903 listener pair instead of CityChargeCallback and ErrorListener10701.
        StringRequest requst=new CityNameRequest(Request.Method.POST,QUERY_CITY_TOLL_URL,new ResponseListener10903(callback),new ErrorListener10903(callback),context);
        requst.setTag(tag);
        requestQueue.add(requst);
    }
    /**
     * route:Phone/Opinion/queryAssess
     *
     */
    public static void queryAssess(RequestQueue requestQueue,String tag,String driverId,int page,Context context,PushCallback callback){
        String QUERY_ASSESS_URL=GetUrlUtil.getBaseUrl();
        QUERY_ASSESS_URL+="Phone/Opinion/queryAssess";
        // driverId is sent as the driver_fk field and page as its decimal text;
        // DriverAssessRequest holds both.
        StringRequest requst=new DriverAssessRequest(Request.Method.POST,QUERY_ASSESS_URL,new DriverAssessListener(callback),new DriverAssessErrorListener(callback),driverId,page);
        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * route:Wap/App/download
     *
     */
    public static void submitInviteCode(RequestQueue requestQueue,String tag,String inviteCode,String phone,Context context,PushCallback callback){
        String DOWNLOAD_APP_URL=GetUrlUtil.getBaseUrl();
        DOWNLOAD_APP_URL+="Wap/App/download";
        // InviteRequest gets the invite code, the phone and the context, in that order; replies
        // use the 10108 listener pair.
        StringRequest requst=new InviteRequest(Request.Method.POST,DOWNLOAD_APP_URL,new ResponseListener10108(callback),new ErrorListener10108(callback),inviteCode,phone,context);
        requst.setTag(tag);
        requestQueue.add(requst);
    }

    /**
     * route:  AdminAdd/Gpush/getGpush
     * @param tag 请求的tag
     * */
    public static void getGpush(RequestQueue requestQueue, String tag, Context context, PushCallback callback){
        String indexUrl=GetUrlUtil.getBaseUrl();
        indexUrl+="AdminAdd/Gpush/getGpush";
        // StringRequest.Method.POST is the same constant as the Request.Method.POST used
        // elsewhere, reached through the subclass.
        StringRequest request=new PhoneWithSpaceRequest(StringRequest.Method.POST, indexUrl,new ResponseListener10(callback),new ErrorListener10(callback),context);
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * route:Phone/InsertOrder/insertOrder
     */
    public static void insertOrder(RequestQueue requestQueue,String tag,
                                   Context context,String driverId,
                                   int couponIndex,ArrayList coupons,
                                   String lat,String lon,PushCallback callback){

        // clearPreferences on orderInfo runs before the request is even built, so it takes effect
        // whether or not the insert later succeeds; cancelOrderByConsumer reads its order number
        // from this same file.
        PreferencesHelper.getInstance().clearPreferences(context,"orderInfo");


        String INSERT_ORDER_URL=GetUrlUtil.getBaseUrl();
        INSERT_ORDER_URL+="Phone/InsertOrder/insertOrder";
        // CreateOrderRequest takes lat and lon before coupons and couponIndex, which is not
        // the order of this method's own parameters.
        StringRequest requst=new CreateOrderRequest(Request.Method.POST,INSERT_ORDER_URL,new InsertOrderListener(callback),new InsertOrderErrorListener(callback),context,driverId,lat,lon,coupons,couponIndex);
        // The request is tagged before queueing, like the others, so cancelRequests with this tag
        // can drop a pending insert; the cleared preferences stay cleared either way.
        requst.setTag(tag);
        requestQueue.add(requst);
    }


    /**
     * 取消对requesqueue里某个请求的监听
     */


    public static void cancelRequests(final RequestQueue requestQueue, String tag){
        // Volley's cancelAll matches tags by reference, so pass the same String object that was
        // used when queuing; a null tag makes it throw IllegalArgumentException. Cancelled
        // requests deliver to neither listener.
        requestQueue.cancelAll(tag);
    }




}
