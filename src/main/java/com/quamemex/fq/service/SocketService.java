/*
 * Runs as a started Android service that opens a socket client to an address received over
 * EventBus, sends chat messages stamped with the cached user's data, and keeps the link alive with
 * a 10-second handler loop. Live codes drive it: 2 connects, 3 disconnects, 4 sends, and 8
 * restarts the heartbeat. Inbound text is parsed by detailMessage, which resets the failure
 * counters and rebroadcasts the message. Code 14 is posted whenever the link is judged lost. A
 * connectivity receiver registered in onCreate stops the loop when the network drops and posts 14
 * when it returns.
 */
package com.quamemex.fq.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.base.BaseResponse;
import com.quamemex.fq.bean.LiveChatBean;
import com.quamemex.fq.bean.UserInfoBean;
import com.quamemex.fq.evenBus.EvenLiveData;
import com.quamemex.fq.http.SocketClient;
import com.quamemex.fq.receiver.NetworkConnectChangedReceiver;
import com.quamemex.fq.receiver.WifiTypeReceiver;
import com.quamemex.fq.utils.EvenBusUtils;
import com.quamemex.fq.utils.LogUtils;
import com.quamemex.fq.utils.NetUtils;
import com.quamemex.fq.utils.StringUtil;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * socket服务
 */

public class SocketService extends Service implements NetworkConnectChangedReceiver.OnNetworkConnectChangedListener {
    //类型用户登录
    public boolean isLogin = false;

    private WifiTypeReceiver wifiTypeReceiver;

    private SocketClient mClient;
    /**
     * Heartbeat ticks since the last accepted server message; detailMessage and live code 8 reset
     * it.
     */
    private int mSocketFailCount = 0;
    private String channelId = "";//频道号
    private String socketAddress = "";//注册到服务器的地址

    private long getRoomInfoTime = 0;//从服务器获取最新一条数据的时间
    private long roomInfoTimeCheck = 10 * 60 * 1000;//判断时间
    private IntentFilter intentFilter;
    private NetworkConnectChangedReceiver netBroadcastReceiver;
    private int countSocket = 3;//心跳包次数
    /**
     * Time of the last accepted server message; it stays zero until the first one arrives.
     */
    private long receiveStamp;
    /**
     * Static, so every instance shares it; startService refreshes it, and the send methods and
     * detailMessage read it.
     */
    private static UserInfoBean userInfoBean;

    /**
     * Handler定义
     */
    private Handler handler = new Handler();

    /**
     * 发送心跳Runnable
     */
    private Runnable timeRunable = new Runnable() {

        @Override
        public void run() {
            // Trace with no inbound messages: ticks at 10, 20 and 30 s raise the count to 1, 2 and
            // 3. The tick at 40 s sees 3 >= 3, posts 14 and stops rescheduling.
            if (mSocketFailCount >= countSocket || mClient == null || !mClient.isOpen()) {
                LogUtils.e("SocketClient", "掉线啦!");
                EvenBusUtils.senLiveCode(14);
            } else {
                LogUtils.e("SocketClient", "心跳发送!");
                checkConnect();
                mSocketFailCount++;
                handler.postDelayed(this, sendHeartTime);
            }
        }
    };

    /**
     * 服务onCreate
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Needed so onMessageEvent receives live codes; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        registerBroadcastReceiver();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (netBroadcastReceiver!=null){
            unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver=null;
        }
        EventBus.getDefault().unregister(this);

        disconnect();
        removeTimer();

    }

    public static void startService(Context context) {
        if (context == null) {
            return;
        }
        // Cached here before the service starts because sendChatMessage and detailMessage read it
        // without reloading.
        userInfoBean= AppUtils.getUserInfoBean();
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(context, SocketService.class);
        intent.putExtra("startService", "startService");
        context.startService(intent);
    }


    /**
     * 停止服务
     */
    public static void stopService(Context context) {
        context.stopService(new Intent(Intent.ACTION_MAIN).setClass(context, SocketService.class));
    }


    /**
     * 连接连接
     */
    public void connect() {
        try {
            // Closes any earlier client first, so at most one client is held at a time.
            if (mClient != null) {
                mClient.close();
                removeTimer();
                mClient = null;
            }

            if (handler != null) {
                removeTimer();
            }
            URI uri = URI.create(socketAddress);
            mClient = new SocketClient(uri, SocketService.this);
            mClient.connect();
            LogUtils.e("=====长链接开始链接===");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reposted even when creation throws. If URI.create failed, mClient is null and the first
        // tick reports code 14.
        removeTimer();
        handler.postDelayed(timeRunable, sendHeartTime);
    }

    /**
     * Silence longer than 15 s triggers heartbeats; the loop itself ticks every 10 s.
     */
    private static final int checkHeartTime = 15 * 1000;
    private static final int sendHeartTime = 10 * 1000;

    /**
     * 断开连接
     */
    private void disconnect() {
        // The client is dropped even when it is not open, so a later connect starts fresh.
        if (mClient != null && mClient.isOpen()) {
            mClient.close();
        }
        removeTimer();
        mClient = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvenLiveData event) {
        switch (event.liveCode) {
            case 2:
                LiveChatBean liveChatBean = event.liveChatBean;
                // Address and channel are stored before connect because connect reads
                // socketAddress and every send stamps channelId.
                socketAddress = liveChatBean.getAddr();
                getRoomInfoTime = liveChatBean.getTime();
                channelId = liveChatBean.getChannelId();
                connect();
                break;
            case 3:
                disconnect();
                break;
            case 4:
                sendChatMessage(event.liveChatBean);
                break;
            case 8:
                // Clears the failure count and runs a tick at once, restarting the 10 s cycle from
                // now.
                mSocketFailCount = 0;
                handler.removeCallbacks(timeRunable);
                handler.post(timeRunable);
                break;
        }
    }


    /**
     * 消息实体类+普通类型
     */
    public void sendChatMessage(LiveChatBean bean) {
        // isLogin becomes true only after an accepted server message, so sends before then post 14
        // and drop the bean.
        if (mClient == null || !isLogin || !mClient.isOpen()) {
            EvenBusUtils.senLiveCode(14);
            return;
        }
        bean.setChannelId(channelId);
        // Style 1 marks live managers, 0 everyone else.
        if (userInfoBean.isLiveManger()) {
            bean.setStyle(1);
        } else {
            bean.setStyle(0);
        }
        bean.setTime(System.currentTimeMillis());
        bean.setUserId(userInfoBean.getId());
        bean.setHeadPic(userInfoBean.getAvatar());
        bean.setSender(AppUtils.getUserInfoBean().getName());
        // Derived from the current time, user id and nickname, so repeated sends get different
        // ids.
        bean.setMsgId(StringUtil.md5Decode32(System.currentTimeMillis() + userInfoBean.getId() + userInfoBean.getNickName()));
        String json = JSON.toJSONString(bean);
        LogUtils.e("SocketClient消息实体类普通+" + json);
        try {
            // Send failures are reported as code 14 instead of being thrown to the caller.
            if (mClient.isOpen()) {
                mClient.send(json);
            }
        } catch (Exception e) {
            EvenBusUtils.senLiveCode(14);
        }
    }

    /**
     * 消息实体类+登录
     */
    public void sendLoginMessage(LiveChatBean bean) {
        // Unlike sendChatMessage, this checks neither isLogin nor the client state, and it sets no
        // user fields.
        if (userInfoBean.isLiveManger()) {
            bean.setStyle(1);
        } else {
            bean.setStyle(0);
        }
        bean.setChannelId(channelId);
        bean.setTime(System.currentTimeMillis());
        String json = JSON.toJSONString(bean);
        LogUtils.e("SocketClient消息实体类登录" + json);
        mClient.send(json);
    }

    private void removeTimer() {
        if (timeRunable != null) {
            handler.removeCallbacks(timeRunable);
        }
    }

    public void detailMessage(String data) {
        try {
            // The payload arrives wrapped in an envelope; its data is turned back into text and
            // parsed again as a LiveChatBean.
            BaseResponse baseResponse = JSON.parseObject(data, BaseResponse.class);
            if (baseResponse.getData() == null) {
                LogUtils.e("SocketClient服务器返回错误消息");
                return;
            }
            LogUtils.e("data" + baseResponse.getData().toString());
            LiveChatBean liveChatBean = JSON.parseObject(baseResponse.getData().toString(), LiveChatBean.class);
            // Cmd 5 is logged as an error and does not count as liveness. Any other cmd, ping 6
            // included, marks login and resets both counters. A null cmd ends in the catch, which
            // drops the message.
            if (liveChatBean.getCmd().equals("5")) {
                LogUtils.e("SocketClient服务器返回error消息" + liveChatBean.getContent());
            } else {
                if (liveChatBean.getCmd().equals("6")) {
                    //服务心跳重置
                    LogUtils.e("SocketClient服务器返回ping消息" + liveChatBean.getContent());
                }
                isLogin = true;
                receiveStamp = System.currentTimeMillis();
                mSocketFailCount = 0;
                heartBeatCount = 0;
            }
            // Objects.equals tolerates null ids on either side.
            if (java.util.Objects.equals(liveChatBean.getUserId(), userInfoBean.getId())) {
                liveChatBean.setSelf(true);
            } else {
                liveChatBean.setSelf(false);
            }
            // Error messages are forwarded too, with the self flag set.
            EvenBusUtils.getLiveMessage(liveChatBean);
        } catch (Exception e) {
            LogUtils.e("SocketClient", "数据解析错误" + e.getMessage());
        }
    }

    private int heartBeatCount = 0;

    /**
     * 心跳 定时判断时间差
     */
    private void checkConnect() {

        // Up to three heartbeats are sent while silent. After that, each further silent tick posts
        // 14 until a server message resets heartBeatCount.
        if (getElapsedTime() > checkHeartTime) {

            if (heartBeatCount >= countSocket) {
                EvenBusUtils.senLiveCode(14);
            } else {
                heartBeatCount++;
                sendHeartBeatMessage();
            }
        }
    }

    /**
     * 发送心跳
     */
    private void sendHeartBeatMessage() {
        LogUtils.e("SocketClient发送，心跳报文");
        LiveChatBean msg = new LiveChatBean();
        msg.setCmd("6");
        msg.setTime(System.currentTimeMillis());
        msg.setContent("10秒发送一个心跳报文" );
        try {
            // Sends a protocol ping and then a cmd 6 message; ping errors are ignored so the
            // message still goes out.
            if (mClient.isOpen()) {
                mClient.sendPing();
            }
        } catch (Exception e) {
        }
        // Goes through sendChatMessage, so before login a heartbeat posts code 14.
        sendChatMessage(msg);
    }

    private long getElapsedTime() {
        // Before any message arrives, receiveStamp is 0, so this equals the current epoch
        // milliseconds and always exceeds 15 s.
        return (System.currentTimeMillis() - receiveStamp);
    }
    /* 当前是否有网络标志 true 网络连接 false 无网络 */
    private Boolean isHaveNet = true;

    private void registerBroadcastReceiver() {
        // Guarded so only one receiver is ever registered; onDestroy unregisters it and nulls the
        // field.
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetworkConnectChangedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netBroadcastReceiver, filter);
            //注册通知
            netBroadcastReceiver.setOnNetworkConnectChangedListener(this);
        }
    }

    @Override
    public void OnNetworkConnectChanged(boolean connected, NetUtils.NetState netWorkState) {
        LogUtils.e("socket"+connected);
        // Repeated reports of the same state are ignored.
        if (isHaveNet==connected){
            return;
        }
        if (connected) {
            // Regaining the network posts 14, the same signal used for a lost link.
            EvenBusUtils.senLiveCode(14);
        } else {
            if (handler != null) {
                // Stops the heartbeat while offline so it does not keep counting failures.
                handler.removeCallbacks(timeRunable);
            }
        }
        isHaveNet = connected;
    }
}
