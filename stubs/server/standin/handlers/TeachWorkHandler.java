/*
 * Stand-in server, TeachWork part: the endpoints of the app's TeachWork screens.
 */
package standin.handlers;

import standin.Router;

public class TeachWorkHandler implements Router.Module {
    @Override
    public void register(Router router) {
    }
}
