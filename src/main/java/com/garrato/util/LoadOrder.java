package com.garrato.util;

/**
 * Order in which queued image loads are served: FIFO serves the oldest request first, LIFO the
 * newest.
 */
public enum LoadOrder {
	FIFO, LIFO
}
