/*
 * Carries one event-bus message: an integer type code plus up to three untyped arguments.
 * Arguments a constructor does not take stay null, and nothing here checks that the argument count
 * matches the type.
 */
package com.pritario.h5game.common;

public class EventParam {
    private int type;

    /**
     * The meaning depends on the type: `GetTel` carries a callback name, `SendSMS` an id and
     * gateway, and `CaptureScreen` a callback name and URL.
     */
    private Object args;
    private Object args2;
    private Object args3;

    public EventParam(int type, Object args) {
        this.type = type;
        this.args = args;
    }

    public EventParam(int type, Object args, Object args2) {
        this.type = type;
        this.args = args;
        this.args2 = args2;
    }

    public EventParam(int type, Object args, Object args2, Object args3) {
        this.type = type;
        this.args = args;
        this.args2 = args2;
        this.args3 = args3;
    }

    /**
     * The codes are offsets from `BASE`, so `FinishActivity` is 10001 and `HideSoftKeyboard` is
     * 10005.
     */
    public interface EventType {
        int BASE = 10000;
        int FinishActivity = BASE + 1;
        int SendSMS = BASE + 2;
        int CaptureScreen = BASE + 3;
        int GetTel = BASE + 4;
        int HideSoftKeyboard = BASE + 5;
    }

    public int getType() {
        return type;
    }

    public Object getArgs() {
        return args;
    }

    public Object getArgs2() {
        return args2;
    }

    public Object getArgs3() {
        return args3;
    }
}
