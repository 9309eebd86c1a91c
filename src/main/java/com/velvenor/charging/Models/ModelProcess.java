package com.velvenor.charging.Models;

/**
 * A process entry that onClickProcess hands to its listener.
 */
public class ModelProcess {
}
