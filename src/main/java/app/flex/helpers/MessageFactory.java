package app.flex.helpers;

import report.config.ReportingPlan;

/**
 * Builds reporting plans for numbered messages.
 * All methods are stateless.
 */
public abstract class MessageFactory {

    /**
     * Creates the reporting plan for message 727.
     */
    public static ReportingPlan createMessage727() {
        // 727, 726, 709, 724 and 713 share the same plan: a single value change delta of 1.
        ReportingPlan answer = new ReportingPlan(727);
        answer.addValueChangeDelta(1);
        return answer;
    }

    /**
     * Creates the reporting plan for message 726.
     */
    public static ReportingPlan createMessage726() {
        ReportingPlan answer = new ReportingPlan(726);
        answer.addValueChangeDelta(1);
        return answer;
    }

    /**
     * Creates the reporting plan for message 709.
     */
    public static ReportingPlan createMessage709() {
        ReportingPlan answer = new ReportingPlan(709);
        answer.addValueChangeDelta(1);
        return answer;
    }

    /**
     * Creates the reporting plan for message 724.
     */
    public static ReportingPlan createMessage724() {
        ReportingPlan answer = new ReportingPlan(724);
        answer.addValueChangeDelta(1);
        return answer;
    }

    /**
     * Creates the reporting plan for message 6.
     */
    public static ReportingPlan createMessage6() {
        // Message 6 is the only plan with both a 30 time interval and a change delta of 10.
        ReportingPlan answer = new ReportingPlan(6);
        answer.addTimeInterval(30);
        answer.addValueChangeDelta(10);
        return answer;
    }

    /**
     * Creates the reporting plan for message 650.
     */
    public static ReportingPlan createMessage650() {
        // 650 reports on the time interval only, with no change delta.
        ReportingPlan answer = new ReportingPlan(650);
        answer.addTimeInterval(30);
        return answer;
    }

    /**
     * Creates the reporting plan for message 713.
     */
    public static ReportingPlan createMessage713() {
        ReportingPlan answer = new ReportingPlan(713);
        answer.addValueChangeDelta(1);
        return answer;
    }
}
