/*
 * Node codes for the start-up, init and login flows, plus a ProcessBean for each init and login
 * code that pairs an event key, a readable label and the code. Init codes run from 9000 to 19010
 * and login codes from 19990 to 39050, so the two blocks do not overlap, and each JNI code sits
 * just outside its flow's plain start and end. StartUpProcessHelper maps codes to these beans and
 * uses the channel start and end values as exclusive bounds when choosing the event source.
 */
package com.meltevia.integrate.analysis.process.node;

import com.renlara.sdk.data.bean.ProcessBean;

/**
 * 描述：启动到登录流程节点
 */
public final class StartUpProcessNode {

    /**
     * These three lifecycle codes and ENTER_GAME have no ProcessBean here, so the helper lookups
     * return null for them.
     */
    public static final int START_UP = 0;
    public static final int APP_FOREGROUND = 1;
    public static final int APP_BACKGROUND = 2;

    public static final int INIT_START_JNI = 9000;
    public static final int INIT_START = 10000;
    /**
     * Channel init spans 11000 to 16000, a gap of 5000 where the other stages are 1000 apart;
     * values strictly between the two are reported as ACHIEVE.
     */
    public static final int INIT_CHANNEL_START = 11000;
    public static final int INIT_CHANNEL_END = 16000;
    public static final int INIT_ABSTRACT_START = 17000;
    public static final int INIT_ABSTRACT_END = 18000;
    public static final int INIT_END = 19000;
    public static final int INIT_END_JNI = 19010;

    public static final int LOGIN_START_JNI = 19990;
    public static final int LOGIN_START = 20000;
    /**
     * The login channel window, 21000 to 34000, is likewise wide, and values strictly inside it
     * are treated as ACHIEVE.
     */
    public static final int LOGIN_CHANNEL_START = 21000;
    public static final int LOGIN_CHANNEL_END = 34000;
    public static final int LOGIN_ABSTRACT_START = 35000;
    public static final int LOGIN_ABSTRACT_END = 36000;
    public static final int LOGIN_ABSTRACT_ANTI_ADDICTION_START = 37000;
    public static final int LOGIN_ABSTRACT_ANTI_ADDICTION_END = 38000;
    public static final int LOGIN_END = 39000;
    public static final int LOGIN_END_JNI = 39050;

    public static final int ENTER_GAME = 40000;

    public static final ProcessBean PROCESS_EVENT_INIT_START_JNI = new ProcessBean("init_start_jni", "jni调用初始化开始", INIT_START_JNI);
    public static final ProcessBean PROCESS_EVENT_INIT_START = new ProcessBean("init_start", "初始化开始", INIT_START);
    public static final ProcessBean PROCESS_EVENT_INIT_CHANNEL_START = new ProcessBean("channel_init_start", "channel_初始化开始", INIT_CHANNEL_START);
    public static final ProcessBean PROCESS_EVENT_INIT_CHANNEL_END = new ProcessBean("channel_init_end", "channel_初始化结束", INIT_CHANNEL_END);
    public static final ProcessBean PROCESS_EVENT_INIT_ABSTRACT_START = new ProcessBean("abstract_init_start", "聚合层_初始化开始", INIT_ABSTRACT_START);
    public static final ProcessBean PROCESS_EVENT_INIT_ABSTRACT_END = new ProcessBean("abstract_init_end", "聚合层_初始化结束", INIT_ABSTRACT_END);
    public static final ProcessBean PROCESS_EVENT_INIT_END = new ProcessBean("init_end", "初始化结束", INIT_END);
    public static final ProcessBean PROCESS_EVENT_INIT_END_JNI = new ProcessBean("init_end_jni", "jni调用初始化结束", INIT_END_JNI);

    /**
     * Login beans follow the order of the login codes above, with the JNI start first and the JNI
     * end last.
     */
    public static final ProcessBean PROCESS_EVENT_LOGIN_START_JNI = new ProcessBean("login_start_jni", "jni调用登录开始", LOGIN_START_JNI);
    public static final ProcessBean PROCESS_EVENT_LOGIN_START = new ProcessBean("login_start", "登录开始", LOGIN_START);
    public static final ProcessBean PROCESS_EVENT_LOGIN_CHANNEL_START = new ProcessBean("channel_login_start", "channel_登录开始", LOGIN_CHANNEL_START);
    public static final ProcessBean PROCESS_EVENT_LOGIN_CHANNEL_END = new ProcessBean("channel_login_end", "channel_登录结束", LOGIN_CHANNEL_END);
    public static final ProcessBean PROCESS_EVENT_LOGIN_ABSTRACT_START = new ProcessBean("abstract_login_start", "聚合层_登录开始", LOGIN_ABSTRACT_START);
    public static final ProcessBean PROCESS_EVENT_LOGIN_ABSTRACT_END = new ProcessBean("abstract_login_end", "聚合层_登录结束", LOGIN_ABSTRACT_END);

    public static final ProcessBean PROCESS_EVENT_LOGIN_ABSTRACT_ANTI_ADDICTION_START = new ProcessBean("abstract_anti_addiction_start", "聚合层_防沉迷_开始", LOGIN_ABSTRACT_ANTI_ADDICTION_START);
    public static final ProcessBean PROCESS_EVENT_LOGIN_ABSTRACT_ANTI_ADDICTION_END = new ProcessBean("abstract_anti_addiction_end", "聚合层_防沉迷_结束", LOGIN_ABSTRACT_ANTI_ADDICTION_END);

    public static final ProcessBean PROCESS_EVENT_LOGIN_END = new ProcessBean("login_end", "登录结束", LOGIN_END);
    public static final ProcessBean PROCESS_EVENT_LOGIN_END_JNI = new ProcessBean("login_end_jni", "jni调用登录结束", LOGIN_END_JNI);
}
