/*
 * Runs ActionDispatcher through Rhino's global ContextFactory in two modes. Mode 6 evaluates a
 * precompiled script inside a shell Global, and mode 0 returns null after initialising the Global
 * it is given.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.tools.shell.Global;

public class ActionDispatcherTest {

    @Test
    public void mode6RunsTheScriptInAShellGlobalAndOtherModesInitialiseTheGlobal() {
        Script script;
        try {
            // Compiling needs an entered Context, and the finally block releases it even if
            // compiling throws. The dispatcher gets its own Context through call.
            script = Context.enter().compileString("typeof print + ' ' + 6 * 7", "t", 1, null);
        } finally {
            Context.exit();
        }
        // "function" proves print exists in the scope the script ran in, and 42 is 6 * 7.
        assertEquals("function 42", ContextFactory.getGlobal().call(new ActionDispatcher(script, 6)));
        Global global = new Global();
        assertNull(ContextFactory.getGlobal().call(new ActionDispatcher(global, 0)));
        assertTrue(global.isInitialized());
    }
}
