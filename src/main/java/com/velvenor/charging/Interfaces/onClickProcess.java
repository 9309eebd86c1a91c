/*
 * Callback interface whose single method hands a ModelProcess item to its implementer.
 */
package com.velvenor.charging.Interfaces;

import com.velvenor.charging.Models.ModelProcess;

public interface onClickProcess {
    public void onSelectApp(ModelProcess Data);

}
