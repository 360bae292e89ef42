/*
 * Keeps one presenter per presenter class for each view in a process-wide static map. On the first
 * request it creates the presenter reflectively, attaches it to the view and caches it. detechView
 * detaches every presenter of that view and drops its entry.
 */
package com.raltevia.common.base.mvp;

import com.raltevia.common.base.BaseView;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class VpHelper {

    /**
     * Keyed by view.hashCode() rather than by the view itself, so two views with equal hash codes
     * share one presenter map.
     */
    static Map<Integer, Map<Class, VpPresenter>> vPresenters = new HashMap<>();

    public static <OP extends VpPresenter, OV extends BaseView>  OP getPreseneter(Class<OP> _class, OV view) {
        if (view == null) return null;
        Map<Class, VpPresenter> vpMap = vPresenters.get(view.hashCode());
        if (vpMap == null) {
            vpMap = new HashMap<>();
            vPresenters.put(view.hashCode(), vpMap);
        }
        if (!vpMap.containsKey(_class)) {
            try {
                // getConstructor() needs a public no-argument constructor. Every reflective
                // failure below is rethrown as IllegalStateException naming the class.
                VpPresenter vp = _class.cast(_class.getConstructor().newInstance());
                vp.attachView(view);
                vpMap.put(_class, vp);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException("Cannot create presenter " + _class.getName(), e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot create presenter " + _class.getName(), e);
            } catch (InstantiationException e) {
                throw new IllegalStateException("Cannot create presenter " + _class.getName(), e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Cannot create presenter " + _class.getName(), e);
            }
        }
        return vpMap.containsKey(_class) ? _class.cast(vpMap.get(_class)) : null;
    }

    /**
     * There is no null guard here, unlike getPreseneter, so a null view throws
     * NullPointerException at hashCode().
     */
    public static <OV extends BaseView> void detechView(OV view) {
        Map<Class, VpPresenter> vpMap = vPresenters.get(view.hashCode());
        if (vpMap != null) {
            for (Map.Entry<Class, VpPresenter> entry: vpMap.entrySet()) {
                // Each presenter is detached before the map is cleared, so it releases its view
                // reference. The next getPreseneter call for this view then builds new presenters.
                entry.getValue().detachView(false);
            }
            vpMap.clear();
            vPresenters.remove(view.hashCode());
        }
    }
}
