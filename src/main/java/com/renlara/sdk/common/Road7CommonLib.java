/*
 * Sets up process-wide library state once: it stores the Application, builds the global Logger,
 * and initializes SpUtils and ActivityStackUtils. Before anything else, init looks for a local
 * JSON config file in the external cache dir, and a logLevel found there overrides the one passed
 * in. getContext and getGlobalLogger throw until an init call has finished every step, so init
 * must run first. Later init calls are ignored after a success, but a failed init leaves the flag
 * false so it can be retried.
 */
package com.renlara.sdk.common;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.renlara.sdk.common.constant.Constants;
import com.renlara.sdk.common.entity.InitEntity;
import com.renlara.sdk.common.log.Logger;
import com.renlara.sdk.common.log.printer.impl.FilePrinter;
import com.renlara.sdk.common.log.strategy.FileLastModifiedCleanStrategy;
import com.renlara.sdk.common.util.ActivityStackUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.FileUtils;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ObjectUtils;
import com.renlara.sdk.common.util.ScreenUtils;
import com.renlara.sdk.common.util.SpUtils;

import java.io.File;

/**
 * 必须先初始化
 */
public class Road7CommonLib {


    /**
     * Assigned during init before the logger is built, so it can be set even when a later step
     * fails and the library counts as uninitialized.
     */
    private static Application sApplication;
    /**
     * Set to true only after every init step has completed; it gates repeated init calls and both
     * accessors.
     */
    private static boolean sIsInitialized;
    private static Logger sGlobalLogger;

    private Road7CommonLib() {

    }


    /**
     * Builds the path as external cache dir + separator + LOG_DIR, uses DateUtils.getDay() as the
     * file name, and picks level -1024 when debugging or 5 otherwise. A config file, if present,
     * still replaces that level.
     */
    public static void init(Application application, boolean isDebug) {
        ObjectUtils.assertNotNull(application);
        InitEntity initEntity = new InitEntity();
        initEntity.logDir = application.getExternalCacheDir() + File.separator + Constants.LOG_DIR;
        initEntity.logFileName = DateUtils.getDay();
        initEntity.logLevel = isDebug ? -1024 : 5;
        init(application, initEntity);
    }

    /**
     * Requires a finished init, because getContext throws otherwise. The config file is re-read on
     * each call, and when it parses, its logLevel wins and isDebug is not used.
     */
    public static void setDebug(boolean isDebug) {
        InitEntity initEntity = readConfigFromLocalFile(getContext());
        int defaultLevel = isDebug ? -1024 : 5;
        getGlobalLogger().setFilterLogLevel(initEntity == null ? defaultLevel : initEntity.logLevel);
    }


    /**
     * Same as init(application, true).
     */
    public static void init(Application application) {
        init(application, true);
    }

    /**
     * Runs after initLogger inside init, so these lines go through the logger that was just
     * configured.
     */
    private static void printScreenInfo(Context context) {
        DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(context);
        LogUtils.d("====================Screen Info=====================");
        LogUtils.d("density " + displayMetrics.density);
        LogUtils.d("densityDpi " + displayMetrics.densityDpi);
        LogUtils.d("scaledDensity " + displayMetrics.scaledDensity);
        LogUtils.d("heightPixels " + displayMetrics.heightPixels);
        LogUtils.d("widthPixels " + displayMetrics.widthPixels);

        LogUtils.d("Build.BRAND " + Build.BRAND);
        LogUtils.d("Build.MODEL " + Build.MODEL);
        LogUtils.d("Build.VERSION.SDK_INT " + Build.VERSION.SDK_INT);
        LogUtils.d("=========================================");
    }

    public static void init(Application application, InitEntity initEntity) {
        // Once initialized, the given initEntity is ignored entirely.
        if (sIsInitialized) {
            return;
        }
        ObjectUtils.assertNotNull(application);
        // Catching Throwable keeps a failing step from crashing the host app; the flag then stays
        // false and the accessors keep throwing.
        try {
            InitEntity configEntity = readConfigFromLocalFile(application);
            if (configEntity != null) {
                // Only logLevel is copied from the file's entity; its other fields are discarded.
                initEntity.logLevel = configEntity.logLevel;
            }
            sApplication = application;
            initLogger(initEntity);
            SpUtils.init(application, initEntity.sharedPreferencesName);
            ActivityStackUtils.register(application);
            printScreenInfo(application);
            // Set last so a throw in any earlier step leaves the library uninitialized.
            sIsInitialized = true;
            LogUtils.d("common library init succeed, " + initEntity);
        } catch (Throwable throwable) {
            sIsInitialized = false;
            LogUtils.e("common library init failed, " + throwable);
        }
    }

    /**
     * Returns null when the file is missing or the JSON yields no entity; otherwise returns the
     * parsed InitEntity.
     */
    private static InitEntity readConfigFromLocalFile(Context context) {
        File configFile = new File(context.getExternalCacheDir(), Constants.CONFIG_FILE_NAME);
        if (!configFile.exists()) {
            return null;
        }
        LogUtils.d("Local configuration file exists, " + configFile.getAbsolutePath());
        String content = FileUtils.readFile(configFile.getAbsolutePath());
        InitEntity configEntity = JsonUtils.fromJson(content, InitEntity.class);
        if (configEntity == null) {
            return null;
        }
        return configEntity;
    }

    /**
     * With an empty dir or file name, the logger is built with no added printer and the entity's
     * level is not passed to the builder. Otherwise it writes to a FilePrinter whose cleanup is
     * based on maxTimeMillis, filtered at logLevel. Either way LogUtils is pointed at the result.
     */
    private static void initLogger(InitEntity initEntity) {
        if (initEntity == null) {
            return;
        }
        Logger.Builder builder = new Logger.Builder();
        if (TextUtils.isEmpty(initEntity.logDir) || TextUtils.isEmpty(initEntity.logFileName)) {
            sGlobalLogger = builder.build();
        } else {
            FilePrinter filePrinter = new FilePrinter.Builder()
                    .logDir(initEntity.logDir)
                    .logFileName(initEntity.logFileName)
                    .cleanStrategy(new FileLastModifiedCleanStrategy(initEntity.maxTimeMillis))
                    .build();

            sGlobalLogger = builder.addPrinter(filePrinter)
                    .logLevel(initEntity.logLevel)
                    .build();

        }
        LogUtils.init(sGlobalLogger);

    }

    public static Context getContext() {
        assertInitialization();
        return sApplication;
    }

    public static Logger getGlobalLogger() {
        assertInitialization();
        return sGlobalLogger;
    }

    /**
     * Package-private check shared by the public accessors.
     */
    static void assertInitialization() {
        if (!sIsInitialized) {
            throw new IllegalStateException("Do you forget to initialize Road7CommonLib?");
        }
    }

}
