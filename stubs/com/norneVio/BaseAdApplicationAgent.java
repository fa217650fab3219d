// Stand-in for the host ad framework's base of an agent's application part, which the host creates
// and calls from its Application.
package com.norneVio;

import android.app.Application;
import android.content.Context;

public abstract class BaseAdApplicationAgent {
    public abstract String getAgentName();

    public abstract void attachBaseContext(Application app, Context ctx);

    public abstract void onCreate(Application app);
}
