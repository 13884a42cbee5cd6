/*
 * Registers the three activity routes of the "base" group into the map given to loadInto. Each
 * entry is keyed by the same path string its RouteMeta records, so a navigation lookup by that
 * path finds the target activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.activity.user.RegisterActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$base  implements IRouteGroup {
    public ARouter$$Group$$base() {
    }

    public void loadInto(Map<String, RouteMeta> atlas) {
        // Only the login route declares parameters, through an anonymous HashMap subclass that
        // maps the names path and bundle to type codes; the other routes pass null.
        atlas.put("/base/path/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/base/path/login", "base", new HashMap<String, Integer>() {
            {
                this.put("path", 8);
                this.put("bundle", 10);
            }
        }, -1, -2147483648));
        atlas.put("/base/path/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/base/path/main", "base", null, -1, -2147483648));
        atlas.put("/base/path/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/base/path/register", "base", null, -1, -2147483648));
    }
}
