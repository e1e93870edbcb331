/*
 * Stand-in server, StudentWork part: the endpoints of the app's StudentWork screens.
 */
package standin.handlers;

import standin.Router;

public class StudentWorkHandler implements Router.Module {
    @Override
    public void register(Router router) {
    }
}
