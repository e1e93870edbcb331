/*
 * Stand-in server, Information part: the endpoints of the app's Information screens.
 */
package standin.handlers;

import standin.Router;

public class InformationHandler implements Router.Module {
    @Override
    public void register(Router router) {
    }
}
