/*
 * Interface with no members, so implementing it adds no behavior.
 */
package com.huawei.launcher;

public abstract interface Workspace$FindNearestPointer
{
}
