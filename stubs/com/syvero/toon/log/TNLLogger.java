package com.syvero.toon.log;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the operation-log service: records each submitted operation in the log and sends
 * nothing.
 */
public final class TNLLogger {
    private TNLLogger() {
    }

    public static void OptInfoSubmit(Context context, String feedId, String type, String operationCode,
                                     String objectId, String extra, String source) {
        Log.i("TNLLogger", operationCode + " type=" + type + " source=" + source + " feed=" + feedId
                + " object=" + objectId + " extra=" + extra);
    }
}
