/*
 * Stand-in server, Main part: the endpoints of the app's Main screens.
 */
package standin.handlers;

import standin.Router;

public class MainHandler implements Router.Module {
    @Override
    public void register(Router router) {
    }
}
