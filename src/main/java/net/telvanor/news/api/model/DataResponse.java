package net.telvanor.news.api.model;

import java.util.List;

/**
 * Envelope of the list endpoints: {"data": [...]}.
 */
public class DataResponse<T> {
    public List<T> data;
}
