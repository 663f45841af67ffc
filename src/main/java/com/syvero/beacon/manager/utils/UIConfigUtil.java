package com.syvero.beacon.manager.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.xmlparse.FontConvertUtil;

public class UIConfigUtil {
    /**
     * 单例
     *
     * @return
     */
    public static UIConfigUtil getInstance() {
        // The holder class builds the instance on the first call, and JVM class initialisation
        // keeps that thread-safe.
        return ConfigHelper.instance;
    }

    /**
     * 设置textView统一字号
     *
     * @param view
     * @param id
     * @param code
     */
    public void resetTextSize(final View view, final int id, final String code) {
        // The id must exist in the view and be a TextView, or this fails with a null or cast
        // error.
        final TextView textView = (TextView) view.findViewById(id);
        float size = textView.getTextSize();
        size = FontConvertUtil.getRealFloatValue(code, size);
        // getTextSize returns pixels, so the unit must be PX; the default SP would scale the size
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置ImageView统一图片大小
     *
     * @param view
     * @param id
     * @param code
     */
    public void resetImageSize(final View view, final int id, final String code) {
        final ImageView imageView = (ImageView) view.findViewById(id);
        // Before layout these are 0, so the sizes are read and scaled once the view is laid out.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                width = FontConvertUtil.getRealIntValue(code, width);
                height = FontConvertUtil.getRealIntValue(code, height);
                imageView.setMinimumWidth(width);
                imageView.setMinimumHeight(height);
            }
        });
    }

    /**
     * 显示文案为配置文件中配置的文案
     *
     * @param view
     * @param id
     * @param textViewId
     */
    public void resetText(final TextView view, final String id, final int textViewId) {
        final String showText = getResetText(view.getContext(), id, textViewId);
        // An empty configured text keeps the view's existing text.
        if (!TextUtils.isEmpty(showText)) {
            view.setText(showText);
        }
    }

    /**
     * 获取替换后的文字
     *
     * @param context
     * @param id
     * @param textId
     * @return
     */
    public String getResetText(final Context context, final String id, final int textId) {
        String showText = ToonConfigs.getInstance().getString(id, textId);
        // An empty configured value falls back to the resource string, which throws if textId is
        // not a valid string resource.
        if (TextUtils.isEmpty(showText)) {
            showText = context.getResources().getString(textId);
        }
        return showText;
    }

    /**
     * 获取替换后的图标
     *
     * @param context
     * @param id
     * @param drawableId
     * @return
     */
    public Drawable getResetImage(final Context context, final String id, final int drawableId) {
        Drawable drawable = ToonConfigs.getInstance().getDrawable(id, drawableId);
        if (drawable == null) {
            // A null from the config falls back to the packaged drawable.
            drawable = context.getResources().getDrawable(drawableId);
        }
        return drawable;
    }

    /**
     * 获取替换后的class
     *
     * @param context
     * @param id
     * @param clasz
     * @return
     */
    public String getResetClass(Context context, final String id, Class clasz) {
        return ToonConfigs.getInstance().getString(id, clasz.getName());
    }

    /**
     * 单例
     */
    private static class ConfigHelper {
        private static UIConfigUtil instance = new UIConfigUtil();
    }
}
