package com.calravo.chuchutui.main.domain;

import java.io.Serializable;

/**
 * The app's settings, handed to the group-buying screen as its "setting_data" argument.
 */
public class SettingsData implements Serializable {
}
