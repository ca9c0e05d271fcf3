/*
 * Starts the Flurry analytics agent and logs named events with up to three key/value parameters.
 * fnCreate must run before fnSendLog, because it stores the activity and builds the agent with the
 * API key read from string resources.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.zennerel.dream.home.puzzle.games.gp.R;

import java.util.HashMap;
import java.util.Map;

public class MyFlurry
{
    private AppActivity m_AppActivity = null;

    public void fnCreate(AppActivity appActivity)
    {
        m_AppActivity = appActivity;

        new FlurryAgent.Builder()
                .withDataSaleOptOut(false)
                .withCaptureUncaughtExceptions(true)
                .withIncludeBackgroundSessionsInMetrics(true)
                .withLogLevel(Log.VERBOSE)
                .withPerformanceMetrics(FlurryPerformance.ALL)
                .withLogEnabled(true)
                .build(m_AppActivity.getApplicationContext(), m_AppActivity.getApplicationContext().getString(R.string.flurry_api_key));
    }

    public void fnSendLog(final String procName, final String key1, final String val1, final String key2, final String val2, final String key3, final String val3)
    {
        // The literal "Empty" is the caller's no-value marker. An event named "Empty" is dropped,
        // and a pair is added only when neither its key nor its value is "Empty", so passing ("a",
        // "Empty") leaves that pair out.
        if (procName.equals("Empty"))
        {
            return;
        }

        Map<String, String> eventParams = new HashMap<String, String>();

        if (!key1.equals("Empty") && !val1.equals("Empty"))
        {
            eventParams.put(key1, val1);
        }

        if (!key2.equals("Empty") && !val2.equals("Empty"))
        {
            eventParams.put(key2, val2);
        }

        if (!key3.equals("Empty") && !val3.equals("Empty"))
        {
            eventParams.put(key3, val3);
        }

        // If all three pairs are skipped, the event is still logged, with an empty parameter map.
        FlurryAgent.logEvent(procName, eventParams);
    }
}
