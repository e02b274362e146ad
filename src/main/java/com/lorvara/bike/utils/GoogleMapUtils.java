/*
 * Helpers for the map screen: building one route polyline from route points, and deciding whether
 * a drag between two screen points is long enough to trigger a search.
 */
package com.lorvara.bike.utils;

import android.graphics.Point;

import com.directions.route.Route;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lorvara.application.BaseApplication;
import com.lorvara.bike.utils.AppUtils;

import java.util.ArrayList;

public class GoogleMapUtils {
    private static final float DEFAULT_FLIP_DISTANCE = 200;

    /**
     * The points of every route are appended to a single line, so several routes are drawn joined
     * end to start. An empty list gives options with no points and no color or width set.
     */
    public static PolylineOptions addRoutePolyLine(ArrayList<Route> routeArrayList, int color) {
        PolylineOptions polyOptions = new PolylineOptions();

        for (int i = 0; i < routeArrayList.size(); i++) {
            polyOptions.color(color);
            polyOptions.width(13);
            polyOptions.addAll(routeArrayList.get(i).getPoints());
        }

        return polyOptions;
    }

    public static void removeRoutePolyLine(Polyline polyline) {
        if (polyline != null) {
            polyline.remove();
        }
    }

    /**
     * 是否触发搜索动作
     */
    public static boolean isTriggerSearchAction(Point firstPoint, Point secondPoint) {
        float firstPX = firstPoint.x;
        float secondPX = secondPoint.x;
        float firstPY = firstPoint.y;
        float secondPY = secondPoint.y;
        // The 200 dp threshold is converted to pixels and each axis is tested on its own. A move
        // of 150 dp both across and down therefore returns false, as does a move of exactly 200
        // dp.
        float flipDistance = AppUtils.dip2px(BaseApplication.getContext(), DEFAULT_FLIP_DISTANCE);
        if (firstPX - secondPX > flipDistance) {
            return true;
        } else if (secondPX - firstPX > flipDistance) {
            return true;
        } else if (firstPY - secondPY > flipDistance) {
            return true;
        } else if (secondPY - firstPY > flipDistance) {
            return true;
        }
        return false;
    }
}
