// Stand-in for the maps SDK's bitmap descriptor factory delegate interface.
package q3;

import android.os.IInterface;

public interface e_2 extends IInterface {
}
