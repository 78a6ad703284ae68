// Stand-in for cretin's AutoUpdateLibrary UpdateConfig: the update settings, of which the custom update screen is used.
package com.cretin.www.cretinautoupdatelibrary.model;

/**
 * The setters down to setUiThemeType ignore their value here, whereas the library's UpdateConfig
 * keeps each setting.
 */
public class UpdateConfig {
    private Class<?> customActivityClass;

    public UpdateConfig setDebug(boolean debug) {
        return this;
    }

    public UpdateConfig setDataSourceType(int dataSourceType) {
        return this;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfig setNotificationIconRes(int notificationIconRes) {
        return this;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        return this;
    }

    public UpdateConfig setCustomActivityClass(Class<?> customActivityClass) {
        this.customActivityClass = customActivityClass;
        return this;
    }

    public Class<?> getCustomActivityClass() {
        return customActivityClass;
    }
}
