package com.rensara.android.common.dto.news;

/**
 * A selected comment of a story; none of its fields is read.
 */
public class Comment {
}
