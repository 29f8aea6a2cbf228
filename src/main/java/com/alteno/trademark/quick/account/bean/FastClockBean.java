package com.alteno.trademark.quick.account.bean;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\u0004\u00a8\u0006\b", d2 = {"Lcom/alteno/trademark/quick/account/bean/FastClockBean;", "", "time", "", "(Ljava/lang/String;)V", "getTime", "()Ljava/lang/String;", "setTime", "app_opposddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class FastClockBean {

    @NotNull
    public String time = "";

    public FastClockBean(@NotNull()
    java.lang.String time) {
        super();
        this.time = time;
    }

    @NotNull
    public final java.lang.String getTime() {
        return time;
    }

    public final void setTime(@NotNull
    java.lang.String time) {
        this.time = time;
    }
}
