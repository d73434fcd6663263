// Stands in for the app's backend: the account and personal-centre paths.
package standin;

import java.util.List;
import java.util.Map;

class AccountPaths implements StandInServer.Paths {

    @Override
    public Object handle(Store s, String path, Map<String, List<String>> p) {
        switch (path) {
        }
        return null;
    }
}
