package com.rensara.android.common.dto.deals;

/**
 * A place where a deal can be redeemed; none of its fields is read.
 */
public class Location {
}
