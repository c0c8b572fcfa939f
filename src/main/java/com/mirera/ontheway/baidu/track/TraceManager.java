/*
 * Keeps one shared manager that configures the Baidu trace client and switches track collection on
 * and off. The private constructor runs its steps in order. It takes the application and sets the
 * trace entity name from the logged-in user id. It then creates the static start and stop
 * listeners once, sets a 5 s gather and 15 s pack interval, and sets the protocol type.
 * registerReceivers starts tracing and the monitor service, then creates the power manager and
 * wake lock and registers the screen and GPS-status receiver, but only while no receiver is
 * registered; unregisterReceivers stops tracing and the service and unregisters. The static
 * listeners, wake lock and registration flag, plus MonitorService's isRunning and isCheck flags,
 * are the state these calls share.
 */
package com.mirera.ontheway.baidu.track;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.baidu.trace.OnStartTraceListener;
import com.baidu.trace.OnStopTraceListener;
import com.mirera.ontheway.global.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceManager {

    /**
     * Created lazily by getInstance on its first call; every later call returns this same object.
     */
    private static TraceManager instance;

    private MyApplication application = null;

    // 开启轨迹服务监听器
    protected static OnStartTraceListener startTraceListener = null;

    // 停止轨迹服务监听器
    protected static OnStopTraceListener stopTraceListener = null;

    // 采集周期(s)
    private int gatherInterval = 5;

    // 打包周期(s)
    private int packInterval = 15;

    /**
     * Static, and guards against registering trackReceiver twice; it is set after registerReceiver
     * returns and cleared only after a successful unregister.
     */
    private static boolean receiverRegistered = false;

    protected static PowerManager powerManager = null;
    protected static PowerManager.WakeLock wakeLock = null;

    private Intent monitorIntent = null;

    private TrackReceiver trackReceiver = new TrackReceiver();

    public static TraceManager getInstance() {
        if (instance == null) {
            instance = new TraceManager();
        }
        return instance;
    }

    /**
     * initApplication must run first, because every later step reads application to reach the
     * trace client.
     */
    private TraceManager() {
        this.initApplication();
        this.initListeners();
        this.configureInterval();
        this.configureProtocol();
    }

    public void registerReceivers() {
        // Tracing is started on every call, even when the receiver is already registered; only the
        // receiver, power manager and wake lock setup below is guarded.
        startTrace2();

        if (!receiverRegistered) {
            if (powerManager == null) {
                powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
            }

            // The wake lock is a partial one tagged "track upload", created once and kept in a
            // static field that later calls reuse.
            if (wakeLock == null) {
                // 获取电源锁
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "track upload");
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            // Besides screen on and off, the receiver also listens for the Baidu trace GPS status
            // action.
            filter.addAction("com.baidu.trace.action.GPS_STATUS");
            application.registerReceiver(trackReceiver, filter);
            receiverRegistered = true;
        }
    }

    public void unregisterReceivers() {
        stopTrace2();

        if (receiverRegistered) {
            try {
                // If unregistering throws, the exception is swallowed and receiverRegistered stays
                // true, so a later call tries again.
                application.unregisterReceiver(trackReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
            }
        }
    }


    /**
     * 初始化全局变量
     */
    private void initApplication() {
        application = (MyApplication) MyApplication.getContext();
        updateEntityName();
    }

    public void updateEntityName() {
        // Appending an empty string turns the numeric user id into text, e.g. id 42 becomes entity
        // name "42".
        String entityName = MyApplication.getLoginUserId() + "";
        application.getBaiduTrackHelper().getTrace().setEntityName(entityName);
    }

    public void startMonitorService() {
        // The intent is kept so stopTrace2 can stop the same service; it stays null until this
        // method has run on this instance.
        monitorIntent = new Intent(application, MonitorService.class);
        application.startService(monitorIntent);
    }

    /**
     * 初始化Trace相关内容
     */
    private void initListeners() {
        if (startTraceListener == null) {
            createStartTraceListener();
        }

        if (stopTraceListener == null) {
            createStopTraceListener();
        }
    }

    /**
     * 开启轨迹
     */
    private void startTrace2() {
        // 通过轨迹Client开启轨迹服务
        application.getBaiduTrackHelper().getTraceClient().startTrace(
                application.getBaiduTrackHelper().getTrace(), startTraceListener);
        // Both flags are set before the service starts, so a second call while it runs only
        // restarts tracing and does not start another service.
        if (!MonitorService.isRunning) {
            MonitorService.isCheck = true;
            MonitorService.isRunning = true;
            startMonitorService();
        }
    }

    /**
     * 停止轨迹
     */
    private void stopTrace2() {
        // Both flags are cleared first, so the next startTrace2 starts the monitor service again.
        MonitorService.isCheck = false;
        MonitorService.isRunning = false;
        application.getBaiduTrackHelper().getTraceClient().stopTrace(
                application.getBaiduTrackHelper().getTrace(), stopTraceListener);

        if (monitorIntent != null) {
            application.stopService(monitorIntent);
        }
        // The client is destroyed right after the stop request; onStopTraceSuccess also calls
        // onDestroy when the stop is confirmed.
        application.getBaiduTrackHelper().getTraceClient().onDestroy();
    }

    /**
     * 设置打包周期和采集周期
     *
     */
    private void configureInterval() {
        //设置打包和采集间隔
        application.getBaiduTrackHelper().getTraceClient()
                .setInterval(gatherInterval, packInterval);
    }

    /**
     * 配置服务
     */
    protected void configureProtocol() {
        application.getBaiduTrackHelper().getTraceClient()
                .setProtocolType(0);
    }


    /**
     * 创建开始跟踪监听器
     */
    private void createStartTraceListener() {
        startTraceListener = new OnStartTraceListener() {

            // 开启轨迹服务回调接口（arg0 : 消息编码，arg1 : 消息内容，详情查看类参考）
            @Override
            public void onTraceCallback(int arg0, String arg1) {
            }

            @Override
            public void onTracePushCallback(byte arg0, String arg1) {
                // Only push types 0x03 and 0x04 read fields from the JSON body; a body that fails
                // to parse is ignored, and all other types do nothing.
                switch (arg0) {
                    case 0x03:
                    case 0x04:
                        try {
                            // 推送消息消息体
                            JSONObject jsonObject = new JSONObject(arg1);
                            if (null != jsonObject) {
                                String customContent = jsonObject.getString("monitored_person");
                                int action = jsonObject.getInt("action");
                                long fence_id = jsonObject.getLong("fence_id");
                            }
                        } catch (JSONException e) {
                        }
                        break;
                    case 0x01:
                        break;
                    case 0x02:
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 创建停止跟踪监听器
     */
    private void createStopTraceListener() {
        stopTraceListener = new OnStopTraceListener() {
            //停止轨迹服务回调接口
            @Override
            public void onStopTraceSuccess() {
                application.getBaiduTrackHelper().getTraceClient().onDestroy();
            }

            @Override
            public void onStopTraceFailed(int i, String s) {
            }
        };
    }
}
