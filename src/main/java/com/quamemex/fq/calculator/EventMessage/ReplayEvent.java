package com.quamemex.fq.calculator.EventMessage;

/**
 * EventBus event without data (see StatisticsActivity and the calculator fragments).
 */
public class ReplayEvent {
}
