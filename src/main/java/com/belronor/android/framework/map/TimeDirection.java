/*
 * Maps the map's time direction to the layer Direction values and back.
 */
package com.belronor.android.framework.map;

import layers.Direction;

public enum TimeDirection {
    PAST {
        @Override
        Direction getDirection() {
            return Direction.PAST;
        }
    },
    FUTURE {
        @Override
        Direction getDirection() {
            return Direction.FUTURE;
        }
    };
    
    abstract Direction getDirection();
    
    /**
     * Returns the first constant whose Direction is identical to dir; any other value, including
     * null, yields PAST.
     */
    static TimeDirection fromDirection(Direction dir) {
        for (TimeDirection td : TimeDirection.values()) {
            if (td.getDirection() == dir) {
                return td;
            }
        }
        
        return PAST;
    }
}
