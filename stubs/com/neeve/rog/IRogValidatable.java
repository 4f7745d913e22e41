package com.neeve.rog;

/**
 * Stand-in for the platform's interface of an object that can be validated.
 */
public interface IRogValidatable {
}
