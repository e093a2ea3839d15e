/*
 * Shared base for the weather widgets. It tracks which widget ids exist for each subclass and
 * re-renders them on update broadcasts. Ids are kept in SpUtils under the subclass's simple name,
 * so each provider type has its own list. onUpdate records the ids, starts WeatherWidgetService
 * and renders. onDeleted removes ids, and onDisabled stops the service. onReceive re-renders the
 * stored ids when it gets the system update action, the service's ACTION_UPDATE_ALL or
 * BT_REFRESH_ACTION. Subclasses supply only updateAppWidgetData, which reads the static
 * current-weather bean that the service fills.
 */
package com.velnolix.app.verynice.service.desktopwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.log.DddLog;

import java.util.ArrayList;
import java.util.List;

public abstract class WeatherWidgetProviderBase extends AppWidgetProvider {
    /**
     * Static, so one value is shared by every provider subclass; it is null until the first
     * successful fetch in WeatherWidgetService.updateWidget.
     */
    static DwWeatherNowBean weatherNowBean; // fetched by WeatherWidgetService.updateWidget
    /**
     * Resolves to the runtime subclass name, for example WeatherWidgetProvider13, and serves as
     * both log prefix and storage key for that type's id list.
     */
    public final String TAG = getClass().getSimpleName();
    public static final String BT_REFRESH_ACTION = "BT_REFRESH_ACTION";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        DddLog.e(TAG + "---updateWidget onUpdate---" + appWidgetIds.length);
        List<Integer> widgetIds = new ArrayList<>();
        for (int id : appWidgetIds) {
            widgetIds.add(id);
        }
        // Replaces the stored list with exactly the ids given in this update.
        SpUtils.putIntList(context, TAG, widgetIds);
        // Each start reaches the service's onStartCommand, which triggers a fresh weather fetch.
        context.startService(new Intent(context, WeatherWidgetService.class));
        updateAllAppWidgets(context, appWidgetManager, widgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        DddLog.e( "---updateWidget onEnabled---" );
        super.onEnabled( context );
    }

    @Override
    public void onDisabled(Context context) {
        DddLog.e( "---updateWidget onDisabled---" );
        // Called when the last instance of this provider type is removed; it stops the refresh
        // service and its timer.
        context.stopService(new Intent(context, WeatherWidgetService.class));
        super.onDisabled( context );
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        DddLog.e( "---updateWidget onDeleted---"+appWidgetIds.length );
        // Only ids recorded for this provider type are considered.
        List<Integer> ids = SpUtils.getIntList(context, TAG);
        for (int i : appWidgetIds) {
            if (ids.contains(i)) {
                // The cast to Integer makes this remove the value rather than the element at index
                // i.
                ids.remove((Integer) i);
            }
        }
        SpUtils.putIntList(context, TAG, ids);
        super.onDeleted( context,appWidgetIds );
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DddLog.e(TAG + "---updateWidget 3---onReceive action:" + action  );
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || WeatherWidgetService.ACTION_UPDATE_ALL.equals(action)) {
            Bundle extras = intent.getExtras();
            if (extras != null   ) {
                DddLog.e( "---updateWidget 3---onReceive appWidgetId:" + extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) );
            }
            List<Integer> ids = SpUtils.getIntList(context, TAG);
            // The ids carried in the intent are used only when nothing has been stored yet for
            // this type, for example before the first onUpdate.
            if (ids.isEmpty() && extras != null && extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS) != null)
            {
                for (int appWidgetId : extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS)) {
                ids.add(appWidgetId );
                DddLog.e( "---updateWidget 3---onReceive appWidgetId:"+appWidgetId );
                }
            }
            updateAllAppWidgets(context, AppWidgetManager.getInstance(context), ids);
        }else if (BT_REFRESH_ACTION.equals(action)){
            List<Integer> ids = SpUtils.getIntList(context, TAG);
            updateAllAppWidgets(context, AppWidgetManager.getInstance(context), ids);
        }
        // super.onReceive then dispatches the standard widget actions to onUpdate, onDeleted,
        // onEnabled and onDisabled, so a system update action also reaches onUpdate after this
        // rendering.
        super.onReceive(context, intent);
    }




    private void updateAllAppWidgets(Context context, AppWidgetManager appWidgetManager, List<Integer> ids) {
        updateAppWidgetData(context, appWidgetManager, ids);
    }
    /**
     * Implementations render every id in the list; the list may be empty.
     */
    public abstract void updateAppWidgetData(Context context, AppWidgetManager appWidgetManager, List<Integer> ids);

    public DwWeatherNowBean getWeatherNowBean() {
        return weatherNowBean;
    }
}
