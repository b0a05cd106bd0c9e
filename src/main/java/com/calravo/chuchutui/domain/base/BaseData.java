package com.calravo.chuchutui.domain.base;

import java.io.Serializable;

/**
 * Base of the data that API answers carry.
 */
public class BaseData implements Serializable {
}
