/*
 * Stand-in server, ClassCircle part: the endpoints of the app's ClassCircle screens.
 */
package standin.handlers;

import standin.Router;

public class ClassCircleHandler implements Router.Module {
    @Override
    public void register(Router router) {
    }
}
